/*
 * Presenter for a settings screen that edits per-language display entries, per-language
 * announcement sound entries, chime and greeting flags and a suspend message, all read from and
 * written back through the DataManager. Each click handler reads the current list, changes the
 * matching entries in place, saves the whole list, then hides loading and tells the view which
 * list changed. Entries are matched to a language by exact string equality on the language value.
 * onSettingSave instead stores lists supplied by the view, turning their order into each entry's
 * ordering field.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.LanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.AppLogger;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class LanguageSettingPresenter<V extends LanguageSettingMvpView> extends BasePresenter<V> implements LanguageSettingMvpPresenter<V> {

    @Inject
    public LanguageSettingPresenter(DataManager dataManager,
                        SchedulerProvider schedulerProvider,
                        CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public List<DisplayLanguageSetting> getLanguageSetting() {
        return getDataManager().getLanguageSetting();
    }

    @Override
    public List<SoundSetting> getSoundSetting() {
        return getDataManager().getAnnouncementSetting().getSoundSettings();
    }

    @Override
    public boolean getChimeSetting() {
        return getDataManager().getAnnouncementSetting().getPlayChimes();
    }

    @Override
    public boolean getGreetSetting() {
        return getDataManager().getAnnouncementSetting().getPlayGreetings();
    }

    @Override
    public String getSuspendMessage() {
        return getDataManager().getSuspendMessage();
    }

    @Override
    public void saveCustomMessage(String customMessage) {
        getDataManager().setSuspendMessage(customMessage);
    }

    @Override
    public void onLangDefaultClick(String language) {

        getMvpView().showLoading();

        // If the chosen language is already the default, nothing is written and only the loading
        // indicator is cleared, so onLangSettingUpdated is not called.
        List<DisplayLanguageSetting> langSettings = getDataManager().getLanguageSetting();
        boolean isDefault = isLangDefault(language, langSettings);
        if (isDefault) {
            getMvpView().hideLoading();
            return;
        }

        // Sets default on every entry whose language equals the argument and clears it on all
        // others, e.g. [en default, th] clicked with th gives [en not default, th default]; a
        // language absent from the list clears every default.
        for (DisplayLanguageSetting langSetting : langSettings) {
            langSetting.setDefault(langSetting.getLanguage().equals(language));
        }

        getDataManager().setLanguageSetting(langSettings);

        logSetting("onLangDefaultClick", langSettings);

        getMvpView().hideLoading();

        getMvpView().onLangSettingUpdated();
    }

    @Override
    public void onLangEnableClick(String language) {
        getMvpView().showLoading();

        // isEnabled is taken from the first matching entry; a language not in the list reads as
        // false.
        List<DisplayLanguageSetting> langSettings = getDataManager().getLanguageSetting();
        boolean isEnabled = isLangEnabled(language, langSettings);
        boolean isCurrentLang = getDataManager().getLanguageAbbr().equals(language);

        // Every matching entry is flipped to the opposite of that first value. Reaching a default
        // entry returns before anything is saved, so the view is not told of any update.
        for (DisplayLanguageSetting langSetting : langSettings) {
            if (langSetting.getLanguage().equals(language)) {
                if (langSetting.isDefault()) {
                    // the default language cannot be toggled
                    getMvpView().hideLoading();
                    return;
                }
                langSetting.setEnabled(!isEnabled);
            }
        }

        // Runs whether the toggle enabled or disabled the language; if no other entry is enabled,
        // the current language is left unchanged.
        if (isCurrentLang) {
            // switch the current language to the first other enabled one
            for (DisplayLanguageSetting langSetting : langSettings) {
                if (!langSetting.getLanguage().equals(language) && langSetting.isEnabled()) {
                    getDataManager().setLanguageAbbr(langSetting.getLanguage());
                    break;
                }
            }
        }
        getDataManager().setLanguageSetting(langSettings);

        getMvpView().hideLoading();

        getMvpView().onLangSettingUpdated();
    }

    /**
     * Writes each entry's toString between two dashed separator lines to the debug log under the
     * given tag.
     */
    private static void logSetting(String tag, List<DisplayLanguageSetting> langSettings) {
        AppLogger.d("%s : %s", tag, "--------------------------------------------------");
        for (LanguageSetting ls : langSettings) {
            AppLogger.d("%s : %s", tag, ls.toString());
        }
        AppLogger.d("%s : %s", tag, "--------------------------------------------------");
    }

    @Override
    public void onSoundEnableClick(String language) {

        getMvpView().showLoading();

        // Flips every sound entry matching the language to the opposite of the first match's
        // state; a language absent from the list changes nothing, but the list is still saved.
        List<SoundSetting> soundSettings = getDataManager().getAnnouncementSetting().getSoundSettings();
        boolean isEnabled = isSoundEnabled(language, soundSettings);
        for (SoundSetting soundSetting : soundSettings) {
            if (soundSetting.getLanguage().equals(language)) {
                soundSetting.setEnabled(!isEnabled);
            }
        }

        // The chime and greeting values are read back from the stored setting before it is
        // replaced, so only the sound list differs in the new setting.
        getDataManager().setAnnouncementSetting(
                new AnnouncementSetting(
                        true,
                        getChimeSetting(),
                        getGreetSetting(),
                        soundSettings
                )
        );

        getMvpView().hideLoading();

        getMvpView().onSoundSettingUpdated();
    }

    @Override
    public void onSettingSave(List<DisplayLanguageSetting> langSettings, List<SoundSetting> soundSettings,
                                     boolean playChimes, boolean playGreetings) {

        // Ordering is the list position starting at 0, so the order the view passes in becomes the
        // stored order: [th, en] gives th 0 and en 1.
        int index = 0;
        for (DisplayLanguageSetting ls : langSettings) {
            ls.setOrdering(index++);
        }

        index = 0;
        for (SoundSetting ss : soundSettings) {
            ss.setOrdering(index++);
        }

        // Unlike the click handlers, this neither shows loading nor notifies the view after
        // saving.
        getDataManager().setLanguageSetting(langSettings);
        getDataManager().setAnnouncementSetting(
                new AnnouncementSetting(true, playChimes, playGreetings, soundSettings)
        );
    }

    // region private method
    private static boolean isLangDefault(String language, List<DisplayLanguageSetting> langSettings) {
        // Returns the default flag of the first entry with this language, or false when none
        // matches.
        for (DisplayLanguageSetting ls : langSettings) {
            if (ls.getLanguage().equals(language)) {
                return ls.isDefault();
            }
        }
        return false;
    }

    private static boolean isLangEnabled(String language, List<DisplayLanguageSetting> langSettings) {
        // Same lookup as isLangDefault but for the enabled flag.
        for (DisplayLanguageSetting ls : langSettings) {
            if (ls.getLanguage().equals(language)) {
                return ls.isEnabled();
            }
        }
        return false;
    }

    private static boolean isSoundEnabled(String language, List<SoundSetting> soundSettings) {
        // Same lookup over the sound entries, false when the language is absent.
        for (SoundSetting ss : soundSettings) {
            if (ss.getLanguage().equals(language)) {
                return ss.isEnabled();
            }
        }
        return false;
    }
    // endregion private method

}
