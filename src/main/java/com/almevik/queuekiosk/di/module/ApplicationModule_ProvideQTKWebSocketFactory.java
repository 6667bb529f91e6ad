/*
 * Adapts ApplicationModule.provideQTKWebSocket to the Factory interface. Each get() asks the
 * module, which builds a new QTKWebSocket, and the result is checked non-null.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideQTKWebSocketFactory implements Factory<QTKWebSocket> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideQTKWebSocketFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public QTKWebSocket get() {
    // Delegates to the static method so the null check applies on both paths.
    return provideQTKWebSocket(module);
  }

  public static ApplicationModule_ProvideQTKWebSocketFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideQTKWebSocketFactory(module);
  }

  public static QTKWebSocket provideQTKWebSocket(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQTKWebSocket(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
