/*
 * Callbacks the pairing presenter uses: show the QR code after a failed check, or open the main
 * screen once login succeeds.
 */
package com.almevik.queuekiosk.ui.pairing;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface PairingMvpView extends MvpView {

    void showQRCode();

    void goMainActivity();
}
