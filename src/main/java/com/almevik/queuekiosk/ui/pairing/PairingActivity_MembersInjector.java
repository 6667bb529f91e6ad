/*
 * Sets the presenter field of PairingActivity from a Provider, calling get() once per
 * injectMembers call. The static injectMPresenter writes the package-private field directly, which
 * is why mPresenter in PairingActivity is not private.
 */
package com.almevik.queuekiosk.ui.pairing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingActivity_MembersInjector implements MembersInjector<PairingActivity> {
  private final Provider<PairingMvpPresenter<PairingMvpView>> mPresenterProvider;

  public PairingActivity_MembersInjector(
      Provider<PairingMvpPresenter<PairingMvpView>> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PairingActivity> create(
      Provider<PairingMvpPresenter<PairingMvpView>> mPresenterProvider) {
    return new PairingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PairingActivity instance) {
    // Each injection asks the provider again, so the provider's scope decides whether activities
    // share one presenter.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PairingActivity instance,
      PairingMvpPresenter<PairingMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
