/*
 * Gives Dagger the language settings presenter as its LanguageSettingMvpPresenter interface. Each
 * get obtains a LanguageSettingPresenter from the provider, hands it to
 * SettingActivityModule.provideLanguagePresenter, and checks the return value before passing it
 * on. create and the static provideLanguagePresenter expose the same steps for code that holds a
 * module and provider, or a ready presenter.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingMvpView;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingActivityModule_ProvideLanguagePresenterFactory implements Factory<LanguageSettingMvpPresenter<LanguageSettingMvpView>> {
  private final SettingActivityModule module;

  /**
   * Builds the concrete presenter with its own dependencies, and it is asked once per get.
   */
  private final Provider<LanguageSettingPresenter<LanguageSettingMvpView>> presenterProvider;

  public SettingActivityModule_ProvideLanguagePresenterFactory(SettingActivityModule module,
      Provider<LanguageSettingPresenter<LanguageSettingMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LanguageSettingMvpPresenter<LanguageSettingMvpView> get() {
    return provideLanguagePresenter(module, presenterProvider.get());
  }

  public static SettingActivityModule_ProvideLanguagePresenterFactory create(
      SettingActivityModule module,
      Provider<LanguageSettingPresenter<LanguageSettingMvpView>> presenterProvider) {
    return new SettingActivityModule_ProvideLanguagePresenterFactory(module, presenterProvider);
  }

  public static LanguageSettingMvpPresenter<LanguageSettingMvpView> provideLanguagePresenter(
      SettingActivityModule instance, LanguageSettingPresenter<LanguageSettingMvpView> presenter) {
    // Rejects a null from the module with a NullPointerException, so no null presenter is
    // injected.
    return Preconditions.checkNotNull(instance.provideLanguagePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
