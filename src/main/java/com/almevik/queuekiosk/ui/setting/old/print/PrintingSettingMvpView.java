/*
 * View contract for the printing settings screen, adding nothing beyond MvpView.
 */
package com.almevik.queuekiosk.ui.setting.old.print;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface PrintingSettingMvpView extends MvpView {
}
