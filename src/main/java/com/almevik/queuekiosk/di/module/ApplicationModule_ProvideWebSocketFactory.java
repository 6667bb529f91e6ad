/*
 * Adapts ApplicationModule.provideWebSocket to the Factory interface. Each get() returns a new
 * RESWebSocket from the module, checked non-null.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideWebSocketFactory implements Factory<RESWebSocket> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWebSocketFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RESWebSocket get() {
    // Delegates to the static method so the null check applies on both paths.
    return provideWebSocket(module);
  }

  public static ApplicationModule_ProvideWebSocketFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideWebSocketFactory(module);
  }

  public static RESWebSocket provideWebSocket(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWebSocket(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
