/*
 * Lets Dagger obtain an OkHttpClient from PairingModule. Both get and the static provideGluClient
 * delegate to the module's provideGluClient and reject a null result.
 */
package com.almevik.queuekiosk.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class PairingModule_ProvideGluClientFactory implements Factory<OkHttpClient> {
  private final PairingModule module;

  public PairingModule_ProvideGluClientFactory(PairingModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideGluClient(module);
  }

  public static PairingModule_ProvideGluClientFactory create(PairingModule module) {
    return new PairingModule_ProvideGluClientFactory(module);
  }

  public static OkHttpClient provideGluClient(PairingModule instance) {
    // A null return from the module raises a NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideGluClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
