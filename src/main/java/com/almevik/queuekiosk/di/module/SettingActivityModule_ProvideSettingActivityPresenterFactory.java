/*
 * Supplies the settings activity presenter to Dagger under the SettingMvpPresenter interface. get
 * fetches a SettingPresenter from the provider, routes it through
 * SettingActivityModule.provideSettingActivityPresenter, and verifies that the result is not null.
 * The static create and provideSettingActivityPresenter offer the construction and the checked
 * module call separately.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.setting.SettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.SettingMvpView;
import com.almevik.queuekiosk.ui.setting.SettingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingActivityModule_ProvideSettingActivityPresenterFactory implements Factory<SettingMvpPresenter<SettingMvpView>> {
  private final SettingActivityModule module;

  private final Provider<SettingPresenter<SettingMvpView>> presenterProvider;

  public SettingActivityModule_ProvideSettingActivityPresenterFactory(
      SettingActivityModule module,
      Provider<SettingPresenter<SettingMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingMvpPresenter<SettingMvpView> get() {
    // The provider is asked on each get, and no instance is held here.
    return provideSettingActivityPresenter(module, presenterProvider.get());
  }

  public static SettingActivityModule_ProvideSettingActivityPresenterFactory create(
      SettingActivityModule module,
      Provider<SettingPresenter<SettingMvpView>> presenterProvider) {
    return new SettingActivityModule_ProvideSettingActivityPresenterFactory(module, presenterProvider);
  }

  public static SettingMvpPresenter<SettingMvpView> provideSettingActivityPresenter(
      SettingActivityModule instance, SettingPresenter<SettingMvpView> presenter) {
    // Throws a NullPointerException with this message if the module method yields null.
    return Preconditions.checkNotNull(instance.provideSettingActivityPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
