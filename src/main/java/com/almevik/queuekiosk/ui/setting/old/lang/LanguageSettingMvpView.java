/*
 * The presenter's callbacks after a stored change; the fragment reloads both lists for either one.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import com.almevik.queuekiosk.ui.base.MvpView;

public interface LanguageSettingMvpView extends MvpView {

    void onLangSettingUpdated();

    void onSoundSettingUpdated();
}
