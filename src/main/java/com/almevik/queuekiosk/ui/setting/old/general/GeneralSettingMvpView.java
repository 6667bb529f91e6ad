/*
 * View contract for the general settings screen; adds no methods.
 */
package com.almevik.queuekiosk.ui.setting.old.general;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface GeneralSettingMvpView extends MvpView {
}
