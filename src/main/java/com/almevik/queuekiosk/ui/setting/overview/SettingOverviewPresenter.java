/*
 * Supplies the settings overview with the stored system language and one subtitle per row. Each
 * value is read from DataManager at call time, so a refresh shows the current settings.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import android.text.TextUtils;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.pref.model.DisplayLanguageSetting;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.LangUtils;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingOverviewPresenter<V extends SettingOverviewMvpView> extends BasePresenter<V>
        implements SettingOverviewMvpPresenter<V> {

    @Inject
    public SettingOverviewPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String getSystemLang() {
        return getDataManager().getSystemLang();
    }

    @Override
    public String getSettingContent(int position) {
        // For example, position 1 with two enabled display languages returns their two full names
        // joined by ", ". With none enabled, the list is empty and the result is an empty string.
        switch (position) {
            case 0:
                return LangUtils.getLanguageFullName(getDataManager().getSystemLang());
            case 1:
                List<String> displayLangs = new ArrayList<>();
                for (DisplayLanguageSetting setting : getDataManager().getLanguageSetting()) {
                    if (setting.isEnabled()) {
                        displayLangs.add(LangUtils.getLanguageFullName(setting.getLanguage()));
                    }
                }
                return TextUtils.join(", ", displayLangs);
            case 2:
                // A null or empty suspend message counts as Disabled; these labels are fixed
                // English text, not localized resources.
                return getDataManager().getSuspendMessage() == null ||
                        getDataManager().getSuspendMessage().isEmpty()? "Disabled" : "Enabled";
            case 3:
                return !getDataManager().getAnnouncementSetting().isEnabled()? "Disabled" : "Enabled";
            // Positions 4 and 5 land here, so those rows show no subtitle.
            default:
                return "";
        }
    }
}
