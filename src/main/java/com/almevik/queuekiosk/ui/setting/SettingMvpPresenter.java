/*
 * Presenter contract for the settings screen: it reads the stored language and starts the save
 * upload.
 */
package com.almevik.queuekiosk.ui.setting;

import com.almevik.queuekiosk.ui.base.MvpPresenter;

public interface SettingMvpPresenter<V extends SettingMvpView> extends MvpPresenter<V> {

    String getLanguage();

    void onSaveSettingClick();
}
