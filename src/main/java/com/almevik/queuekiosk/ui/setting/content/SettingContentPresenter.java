/*
 * Presenter for the settings-content screen that reads and writes all settings through
 * DataManager. Each toggle handler shows loading, loads the whole stored list, changes the
 * matching entries and saves the whole list back. It then hides loading and calls onSettingUpdate
 * so the view can redraw. The two save handlers renumber each entry's ordering from its position
 * in the given list before storing it. The static helpers look up one language's flag in a list,
 * and the private getters re-read the stored announcement flags when one part of it is rebuilt.
 */
package com.almevik.queuekiosk.ui.setting.content;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.pref.model.AnnouncementSetting;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.data.pref.model.SoundSetting;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.LangUtils;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class SettingContentPresenter<V extends SettingContentMvpView> extends BasePresenter<V>
        implements SettingContentMvpPresenter<V> {

    @Inject
    public SettingContentPresenter(DataManager dataManager,
                            SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String getSysLang() {
        return getDataManager().getSystemLang();
    }

    @Override
    public String getSuspendMessage() {
        return getDataManager().getSuspendMessage();
    }

    @Override
    public List<DisplayLanguageSetting> getLangSetting() {
        // Only this getter sorts by ordering; the toggle handlers below work on the stored list in
        // its unsorted order.
        return LangUtils.sortByOrdering(getDataManager().getLanguageSetting());
    }

    @Override
    public AnnouncementSetting getAnnouncementSetting() {
        return getDataManager().getAnnouncementSetting();
    }

    @Override
    public void onSuspendMessageChanged(String message) {
        // Stores the message without calling onSettingUpdate, unlike the click handlers.
        getDataManager().setSuspendMessage(message);
    }

    @Override
    public void onSysLangClick(String language) {
        getDataManager().setSystemLang(language);
        getMvpView().onSettingUpdate();
    }

    @Override
    public void onLangDefaultClick(String language) {
        getMvpView().showLoading();
        List<DisplayLanguageSetting> settings = getDataManager().getLanguageSetting();

        // Clicking the language that is already default saves nothing and skips onSettingUpdate,
        // though loading is still hidden.
        if (isLangDefault(language, settings)) {
            getMvpView().hideLoading();
            return;
        }

        for (DisplayLanguageSetting data : settings) {
            // Every entry is rewritten, so only the clicked language stays default. For example,
            // [en default, fr] with "fr" clicked becomes en false, fr true.
            data.setDefault(data.getLanguage().equals(language));
        }

        getDataManager().setLanguageSetting(settings);
        getMvpView().hideLoading();
        getMvpView().onSettingUpdate();
    }

    @Override
    public void onLangEnableClick(String language) {
        getMvpView().showLoading();
        List<DisplayLanguageSetting> settings = getDataManager().getLanguageSetting();

        // The old state is read before the loop so the toggle flips the original value. A language
        // not in the list reads as false and matches no entry, so nothing changes.
        boolean isLangEnabled = isLangEnabled(language, settings);
        String langAbbr = getDataManager().getLanguageAbbr();
        boolean isCurrentLang = langAbbr.equals(language);

        for (DisplayLanguageSetting data : settings) {
            if (data.getLanguage().equals(language)) {
                // Returning here skips saving and onSettingUpdate, so a default language's enabled
                // flag is never flipped.
                if (data.isDefault()) {
                    // the default language cannot be toggled
                    getMvpView().hideLoading();
                    return;
                } else {
                    data.setEnabled(!isLangEnabled);
                }
            }
        }

        // When the toggled language is the current one, the current language moves to the first
        // other enabled entry in stored list order. If none is enabled, the current language is
        // left unchanged.
        if (isCurrentLang) {
            // switch the current language to another enabled one
            for (DisplayLanguageSetting data : settings) {
                if (!data.getLanguage().equals(language)) {
                    if (data.isEnabled()) {
                        getDataManager().setLanguageAbbr(data.getLanguage());
                        break;
                    }
                }
            }
        }

        getDataManager().setLanguageSetting(settings);
        getMvpView().hideLoading();
        getMvpView().onSettingUpdate();
    }

    @Override
    public void onSoundEnableClick(String language) {
        getMvpView().showLoading();
        List<SoundSetting> soundSettings = getDataManager().getAnnouncementSetting().getSoundSettings();

        // As with languages, the previous flag is captured first and then inverted on every entry
        // with that language.
        boolean isSoundEnabled = isSoundEnabled(language, soundSettings);
        for (SoundSetting data : soundSettings) {
            if (data.getLanguage().equals(language)) {
                 data.setEnabled(!isSoundEnabled);
            }
        }

        // Only the sound list changes. The enabled, chime and greeting flags are copied from the
        // stored setting, and each helper fetches it again from DataManager.
        AnnouncementSetting setting = new AnnouncementSetting(isAnnouncementEnabled(), getChimeSetting(), getGreetSetting(), soundSettings);
        getDataManager().setAnnouncementSetting(setting);
        getMvpView().hideLoading();
        getMvpView().onSettingUpdate();
    }

    @Override
    public void onDisplaySettingSave(List<DisplayLanguageSetting> list) {
        // A null list is ignored. Nothing is stored and the view is not notified, and this handler
        // never calls onSettingUpdate.
        if (list != null) {
            // Positions become orderings, so [de, en, fr] is saved as de 0, en 1, fr 2, and
            // getLangSetting later sorts them back in that order.
            int order = 0;
            for (DisplayLanguageSetting data : list) {
                data.setOrdering(order);
                order++;
            }
            getDataManager().setLanguageSetting(list);
        }
    }

    @Override
    public void onAnnouncementSave(boolean isEnable, List<SoundSetting> soundSettings, boolean playChimes, boolean playGreetings) {
        // The same renumbering as for languages, applied to the sound list before it replaces the
        // whole stored announcement setting.
        int order = 0;
        for (SoundSetting data : soundSettings) {
            data.setOrdering(order);
            order++;
        }

        AnnouncementSetting setting = new AnnouncementSetting(isEnable, playChimes, playGreetings, soundSettings);
        getDataManager().setAnnouncementSetting(setting);
        getMvpView().onSettingUpdate();
    }

    /**
     * The first entry with a matching language decides the result. No match returns false, which
     * the two helpers below also do.
     */
    private static boolean isLangDefault(String language, List<DisplayLanguageSetting> settings) {
        for (DisplayLanguageSetting data : settings) {
            if (data.getLanguage().equals(language)) {
                return data.isDefault();
            }
        }
        return false;
    }

    private static boolean isLangEnabled(String language, List<DisplayLanguageSetting> settings) {
        for (DisplayLanguageSetting data : settings) {
            if (data.getLanguage().equals(language)) {
                return data.isEnabled();
            }
        }
        return false;
    }

    private static boolean isSoundEnabled(String language, List<SoundSetting> soundSettings) {
        for (SoundSetting data : soundSettings) {
            if (data.getLanguage().equals(language)) {
                return data.isEnabled();
            }
        }
        return false;
    }

    /**
     * These three getters each read the current stored announcement setting, so changes made by
     * other handlers are seen.
     */
    private boolean isAnnouncementEnabled() {
        return getDataManager().getAnnouncementSetting().isEnabled();
    }

    private boolean getChimeSetting() {
        return getDataManager().getAnnouncementSetting().getPlayChimes();
    }

    private boolean getGreetSetting() {
        return getDataManager().getAnnouncementSetting().getPlayGreetings();
    }
}
