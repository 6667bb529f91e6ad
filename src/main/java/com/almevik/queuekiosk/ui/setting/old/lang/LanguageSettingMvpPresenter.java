/*
 * What the language settings page asks of its presenter: the current lists, taps on a language
 * keyed by its language code, and a save of whole lists.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.ui.base.MvpPresenter;

import java.util.List;

public interface LanguageSettingMvpPresenter<V extends LanguageSettingMvpView> extends MvpPresenter<V> {

    List<DisplayLanguageSetting> getLanguageSetting();

    List<SoundSetting> getSoundSetting();

    /**
     * The fragment reads these only to hand them back unchanged to onSettingSave when rows move.
     */
    boolean getChimeSetting();

    boolean getGreetSetting();

    String getSuspendMessage();

    void saveCustomMessage(String customMessage);

    void onLangDefaultClick(String language);

    void onLangEnableClick(String language);

    void onSoundEnableClick(String language);

    void onSettingSave(List<DisplayLanguageSetting> langSettings, List<SoundSetting> soundSettings,
                       boolean playChimes, boolean playGreetings);
}
