/*
 * Declares what the settings overview needs from its presenter: a subtitle for each row position
 * and the stored system language value.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import com.almevik.queuekiosk.ui.base.MvpPresenter;

public interface SettingOverviewMvpPresenter<V extends SettingOverviewMvpView> extends MvpPresenter<V> {
    String getSettingContent(int position);
    String getSystemLang();
}
