/*
 * Presenter contract for the printing settings view, adding nothing beyond MvpPresenter.
 */
package com.almevik.queuekiosk.ui.setting.old.print;

import com.almevik.queuekiosk.ui.base.MvpPresenter;

public interface PrintingSettingMvpPresenter<V extends PrintingSettingMvpView> extends MvpPresenter<V> {
}
