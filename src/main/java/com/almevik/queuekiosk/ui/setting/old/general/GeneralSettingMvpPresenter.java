/*
 * Presenter contract for the general settings screen, adding nothing.
 */
package com.almevik.queuekiosk.ui.setting.old.general;

import com.almevik.queuekiosk.ui.base.MvpPresenter;

public interface GeneralSettingMvpPresenter<V extends GeneralSettingMvpView> extends MvpPresenter<V> {

}
