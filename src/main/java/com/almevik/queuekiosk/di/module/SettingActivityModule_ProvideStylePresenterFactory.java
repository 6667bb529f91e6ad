/*
 * Gives Dagger the style settings presenter as its StyleSettingMvpPresenter interface. It takes a
 * StyleSettingPresenter from the provider and returns what
 * SettingActivityModule.provideStylePresenter makes of it, after a null check. create wraps the
 * constructor, and the static provideStylePresenter performs the module call and the check for
 * callers that already have a presenter.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingMvpPresenter;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingMvpView;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingActivityModule_ProvideStylePresenterFactory implements Factory<StyleSettingMvpPresenter<StyleSettingMvpView>> {
  private final SettingActivityModule module;

  /**
   * Yields the concrete style presenter, and its binding decides whether successive gets share one
   * instance.
   */
  private final Provider<StyleSettingPresenter<StyleSettingMvpView>> presenterProvider;

  public SettingActivityModule_ProvideStylePresenterFactory(SettingActivityModule module,
      Provider<StyleSettingPresenter<StyleSettingMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public StyleSettingMvpPresenter<StyleSettingMvpView> get() {
    return provideStylePresenter(module, presenterProvider.get());
  }

  public static SettingActivityModule_ProvideStylePresenterFactory create(
      SettingActivityModule module,
      Provider<StyleSettingPresenter<StyleSettingMvpView>> presenterProvider) {
    return new SettingActivityModule_ProvideStylePresenterFactory(module, presenterProvider);
  }

  public static StyleSettingMvpPresenter<StyleSettingMvpView> provideStylePresenter(
      SettingActivityModule instance, StyleSettingPresenter<StyleSettingMvpView> presenter) {
    // A null from the module throws a NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideStylePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
