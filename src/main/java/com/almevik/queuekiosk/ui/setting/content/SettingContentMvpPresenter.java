/*
 * Contract between the settings-content screen and its presenter. The getters read the stored
 * system language, suspend message, display languages and announcement settings. The on-prefixed
 * methods take user edits and write them back. The presenter is typed to a view V that extends
 * SettingContentMvpView, so it can call back the view's refresh hook.
 */
package com.almevik.queuekiosk.ui.setting.content;

import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.ui.base.MvpPresenter;

import java.util.List;

public interface SettingContentMvpPresenter<V extends SettingContentMvpView> extends MvpPresenter<V> {
    String getSysLang();

    String getSuspendMessage();

    List<DisplayLanguageSetting> getLangSetting();

    AnnouncementSetting getAnnouncementSetting();

    void onSuspendMessageChanged(String message);

    void onSysLangClick(String language);

    void onLangDefaultClick(String language);

    void onLangEnableClick(String language);

    void onSoundEnableClick(String language);

    void onDisplaySettingSave(List<DisplayLanguageSetting> list);

    void onAnnouncementSave(boolean isEnable, List<SoundSetting> soundSettings, boolean playChimes, boolean playGreetings);



}
