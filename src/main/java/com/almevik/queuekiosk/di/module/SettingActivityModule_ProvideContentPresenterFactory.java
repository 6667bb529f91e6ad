/*
 * Supplies the settings content presenter to Dagger. get pulls a SettingContentPresenter from its
 * provider, passes it through SettingActivityModule.provideContentPresenter, and returns it as the
 * SettingContentMvpPresenter interface after a null check. create builds the factory from a module
 * and a provider. The static provideContentPresenter lets callers run the module method and the
 * check without a factory instance.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.setting.content.SettingContentMvpPresenter;
import com.almevik.queuekiosk.ui.setting.content.SettingContentMvpView;
import com.almevik.queuekiosk.ui.setting.content.SettingContentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingActivityModule_ProvideContentPresenterFactory implements Factory<SettingContentMvpPresenter<SettingContentMvpView>> {
  private final SettingActivityModule module;

  private final Provider<SettingContentPresenter<SettingContentMvpView>> presenterProvider;

  public SettingActivityModule_ProvideContentPresenterFactory(SettingActivityModule module,
      Provider<SettingContentPresenter<SettingContentMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingContentMvpPresenter<SettingContentMvpView> get() {
    // The provider is consulted on each get, and this factory caches nothing.
    return provideContentPresenter(module, presenterProvider.get());
  }

  public static SettingActivityModule_ProvideContentPresenterFactory create(
      SettingActivityModule module,
      Provider<SettingContentPresenter<SettingContentMvpView>> presenterProvider) {
    return new SettingActivityModule_ProvideContentPresenterFactory(module, presenterProvider);
  }

  public static SettingContentMvpPresenter<SettingContentMvpView> provideContentPresenter(
      SettingActivityModule instance,
      SettingContentPresenter<SettingContentMvpView> presenter) {
    // A null return from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideContentPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
