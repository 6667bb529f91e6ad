/*
 * Binds the settings screens' presenters for Dagger. Each of the five provider methods takes the
 * concrete presenter Dagger builds and returns it unchanged under its Mvp presenter interface, so
 * views and activities can depend on the interface alone. The activity is handed on to the
 * ActivityModule constructor.
 */
package com.almevik.queuekiosk.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.almevik.queuekiosk.ui.setting.SettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.SettingMvpView;
import com.almevik.queuekiosk.ui.setting.SettingPresenter;
import com.almevik.queuekiosk.ui.setting.content.SettingContentMvpPresenter;
import com.almevik.queuekiosk.ui.setting.content.SettingContentMvpView;
import com.almevik.queuekiosk.ui.setting.content.SettingContentPresenter;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingMvpView;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingPresenter;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingMvpView;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingPresenter;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewMvpPresenter;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewMvpView;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingActivityModule extends ActivityModule {
    /**
     * The activity goes to ActivityModule, and this module keeps no state of its own.
     */
    public SettingActivityModule(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Changing the returned object here changes what every SettingContentMvpPresenter injection
     * receives, since this is its only binding in this module.
     */
    @Provides
    SettingContentMvpPresenter<SettingContentMvpView> provideContentPresenter(
            SettingContentPresenter<SettingContentMvpView> presenter) {
        return presenter;
    }

    /**
     * The language and style presenters come from the old settings packages but are bound the same
     * way as the current ones.
     */
    @Provides
    LanguageSettingMvpPresenter<LanguageSettingMvpView> provideLanguagePresenter(
            LanguageSettingPresenter<LanguageSettingMvpView> presenter) {
        return presenter;
    }

    @Provides
    SettingOverviewMvpPresenter<SettingOverviewMvpView> provideOverviewPresenter(
            SettingOverviewPresenter<SettingOverviewMvpView> presenter) {
        return presenter;
    }

    /**
     * Binds the presenter for the settings activity itself, separate from the presenters of its
     * sections.
     */
    @Provides
    SettingMvpPresenter<SettingMvpView> provideSettingActivityPresenter(
            SettingPresenter<SettingMvpView> presenter) {
        return presenter;
    }

    @Provides
    StyleSettingMvpPresenter<StyleSettingMvpView> provideStylePresenter(
            StyleSettingPresenter<StyleSettingMvpView> presenter) {
        return presenter;
    }
}
