/*
 * View contract for the style screen; it adds nothing to MvpView.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface StyleSettingMvpView extends MvpView {
}
