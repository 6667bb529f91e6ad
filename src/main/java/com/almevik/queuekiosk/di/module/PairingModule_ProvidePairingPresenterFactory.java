/*
 * Hands Dagger the pairing presenter under its PairingMvpPresenter interface. get takes a
 * PairingPresenter from the provider and routes it through PairingModule.providePairingPresenter,
 * which also stores it on the module. It then checks that the result is not null.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.ui.pairing.PairingMvpPresenter;
import com.almevik.queuekiosk.ui.pairing.PairingMvpView;
import com.almevik.queuekiosk.ui.pairing.PairingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PairingModule_ProvidePairingPresenterFactory implements Factory<PairingMvpPresenter<PairingMvpView>> {
  private final PairingModule module;

  /**
   * This is the source of the concrete presenter, and its binding decides whether each get sees a
   * new or a shared instance.
   */
  private final Provider<PairingPresenter<PairingMvpView>> presenterProvider;

  public PairingModule_ProvidePairingPresenterFactory(PairingModule module,
      Provider<PairingPresenter<PairingMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PairingMvpPresenter<PairingMvpView> get() {
    return providePairingPresenter(module, presenterProvider.get());
  }

  public static PairingModule_ProvidePairingPresenterFactory create(PairingModule module,
      Provider<PairingPresenter<PairingMvpView>> presenterProvider) {
    return new PairingModule_ProvidePairingPresenterFactory(module, presenterProvider);
  }

  public static PairingMvpPresenter<PairingMvpView> providePairingPresenter(PairingModule instance,
      PairingPresenter<PairingMvpView> presenter) {
    // Going through the module method, rather than returning the presenter directly, keeps the
    // module's step of recording the presenter in its field.
    return Preconditions.checkNotNull(instance.providePairingPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
