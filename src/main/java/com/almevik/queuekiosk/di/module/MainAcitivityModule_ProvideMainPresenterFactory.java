package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.main.MainMvpPresenter;
import com.almevik.queuekiosk.ui.main.MainMvpView;
import com.almevik.queuekiosk.ui.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the main presenter through its MvpPresenter interface. Each get() asks
 * presenterProvider again, and nothing is cached here, so reuse depends on that provider.
 */
public final class MainAcitivityModule_ProvideMainPresenterFactory implements Factory<MainMvpPresenter<MainMvpView>> {
  private final MainAcitivityModule module;

  private final Provider<MainPresenter<MainMvpView>> presenterProvider;

  public MainAcitivityModule_ProvideMainPresenterFactory(MainAcitivityModule module,
      Provider<MainPresenter<MainMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainMvpPresenter<MainMvpView> get() {
    return provideMainPresenter(module, presenterProvider.get());
  }

  public static MainAcitivityModule_ProvideMainPresenterFactory create(
      MainAcitivityModule module, Provider<MainPresenter<MainMvpView>> presenterProvider) {
    return new MainAcitivityModule_ProvideMainPresenterFactory(module, presenterProvider);
  }

  /**
   * Can be called without a factory instance. A null from the module method throws
   * NullPointerException instead of being injected.
   */
  public static MainMvpPresenter<MainMvpView> provideMainPresenter(MainAcitivityModule instance,
      MainPresenter<MainMvpView> presenter) {
    return Preconditions.checkNotNull(instance.provideMainPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
