/*
 * Presenter contract for pairing: start a login check and supply the device key chain that is
 * shown as the QR code.
 */
package com.almevik.queuekiosk.ui.pairing;

import com.almevik.queuekiosk.ui.base.MvpPresenter;

public interface PairingMvpPresenter<V extends PairingMvpView> extends MvpPresenter<V> {

    void checkLogin();

    String getDeviceKeyChain();
}
