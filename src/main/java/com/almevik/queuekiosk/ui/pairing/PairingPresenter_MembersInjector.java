/*
 * Sets the GluWebSocket field of PairingPresenter from a Provider, asking it once per
 * injectMembers call. PairingPresenter_Factory also uses the static injectMGluSocket after
 * construction, so both paths fill the field the same way.
 */
package com.almevik.queuekiosk.ui.pairing;

import com.almevik.queuekiosk.data.network.websocket.GluWebSocket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PairingPresenter_MembersInjector<V extends PairingMvpView> implements MembersInjector<PairingPresenter<V>> {
  private final Provider<GluWebSocket> mGluSocketProvider;

  public PairingPresenter_MembersInjector(Provider<GluWebSocket> mGluSocketProvider) {
    this.mGluSocketProvider = mGluSocketProvider;
  }

  public static <V extends PairingMvpView> MembersInjector<PairingPresenter<V>> create(
      Provider<GluWebSocket> mGluSocketProvider) {
    return new PairingPresenter_MembersInjector<V>(mGluSocketProvider);
  }

  @Override
  public void injectMembers(PairingPresenter<V> instance) {
    injectMGluSocket(instance, mGluSocketProvider.get());
  }

  public static <V extends PairingMvpView> void injectMGluSocket(PairingPresenter<V> instance,
      GluWebSocket mGluSocket) {
    // Writes the package-private field directly, so mGluSocket in PairingPresenter cannot be made
    // private without breaking this.
    instance.mGluSocket = mGluSocket;
  }
}
