/*
 * Marker view type for the settings overview; it adds nothing to MvpView and lets the presenter be
 * typed to this screen.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface SettingOverviewMvpView extends MvpView {


}
