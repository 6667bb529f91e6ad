/*
 * Builds the pairing web socket for Dagger by fetching a DataManager from its provider and passing
 * it to PairingModule.provideGluSocket. The static create and provideGluSocket methods let wiring
 * code build the factory or call the module directly, with the same null check.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.websocket.GluWebSocket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PairingModule_ProvideGluSocketFactory implements Factory<GluWebSocket> {
  private final PairingModule module;

  private final Provider<DataManager> dataManagerProvider;

  public PairingModule_ProvideGluSocketFactory(PairingModule module,
      Provider<DataManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GluWebSocket get() {
    // The DataManager is fetched on every get, before the module constructs the socket from it.
    return provideGluSocket(module, dataManagerProvider.get());
  }

  public static PairingModule_ProvideGluSocketFactory create(PairingModule module,
      Provider<DataManager> dataManagerProvider) {
    return new PairingModule_ProvideGluSocketFactory(module, dataManagerProvider);
  }

  public static GluWebSocket provideGluSocket(PairingModule instance, DataManager dataManager) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideGluSocket(dataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
