/*
 * Provides the settings overview presenter to Dagger, typed as SettingOverviewMvpPresenter. On get
 * the flow is the provider, then SettingActivityModule.provideOverviewPresenter, then a non-null
 * check. The module and provider are fixed when the factory is built through the constructor or
 * create. The static provideOverviewPresenter repeats the last two steps for a presenter already
 * in hand.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewMvpPresenter;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewMvpView;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingActivityModule_ProvideOverviewPresenterFactory implements Factory<SettingOverviewMvpPresenter<SettingOverviewMvpView>> {
  private final SettingActivityModule module;

  private final Provider<SettingOverviewPresenter<SettingOverviewMvpView>> presenterProvider;

  public SettingActivityModule_ProvideOverviewPresenterFactory(SettingActivityModule module,
      Provider<SettingOverviewPresenter<SettingOverviewMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingOverviewMvpPresenter<SettingOverviewMvpView> get() {
    // The provider is called again on every get, so any sharing of the presenter comes from the
    // provider's binding.
    return provideOverviewPresenter(module, presenterProvider.get());
  }

  public static SettingActivityModule_ProvideOverviewPresenterFactory create(
      SettingActivityModule module,
      Provider<SettingOverviewPresenter<SettingOverviewMvpView>> presenterProvider) {
    return new SettingActivityModule_ProvideOverviewPresenterFactory(module, presenterProvider);
  }

  public static SettingOverviewMvpPresenter<SettingOverviewMvpView> provideOverviewPresenter(
      SettingActivityModule instance,
      SettingOverviewPresenter<SettingOverviewMvpView> presenter) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOverviewPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
