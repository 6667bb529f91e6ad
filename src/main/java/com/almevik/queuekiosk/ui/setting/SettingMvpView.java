/*
 * View contract adding one callback, called when the server accepts the saved settings.
 */
package com.almevik.queuekiosk.ui.setting;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface SettingMvpView extends MvpView {
    void onSettingSaved();
}
