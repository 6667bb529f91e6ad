/*
 * View callback the presenter invokes after persisting a setting change.
 */
package com.almevik.queuekiosk.ui.setting.content;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface SettingContentMvpView extends MvpView {

    void onSettingUpdate();
}
