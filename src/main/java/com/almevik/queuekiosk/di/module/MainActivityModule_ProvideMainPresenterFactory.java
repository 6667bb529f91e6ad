/*
 * Supplies the main screen's presenter to Dagger. On each get it asks the provider for a
 * MainPresenter, passes it to MainActivityModule.provideMainPresenter, and returns the result
 * typed as the MainMvpPresenter interface.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.main.MainMvpPresenter;
import com.almevik.queuekiosk.ui.main.MainMvpView;
import com.almevik.queuekiosk.ui.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideMainPresenterFactory implements Factory<MainMvpPresenter<MainMvpView>> {
  private final MainActivityModule module;

  private final Provider<MainPresenter<MainMvpView>> presenterProvider;

  public MainActivityModule_ProvideMainPresenterFactory(MainActivityModule module,
      Provider<MainPresenter<MainMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainMvpPresenter<MainMvpView> get() {
    // The provider is asked on every call, so whether the same presenter comes back depends on how
    // that provider is bound, not on this factory.
    return provideMainPresenter(module, presenterProvider.get());
  }

  public static MainActivityModule_ProvideMainPresenterFactory create(
      MainActivityModule module, Provider<MainPresenter<MainMvpView>> presenterProvider) {
    return new MainActivityModule_ProvideMainPresenterFactory(module, presenterProvider);
  }

  public static MainMvpPresenter<MainMvpView> provideMainPresenter(MainActivityModule instance,
      MainPresenter<MainMvpView> presenter) {
    // Throws a NullPointerException with this message if the module method returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideMainPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
