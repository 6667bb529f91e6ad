/*
 * Supplies RESWebSocket to Dagger through one shared, stateless factory instance; each get()
 * builds a new object with the no-argument constructor, and the component applies any
 * single-instance scoping.
 */
package com.almevik.queuekiosk.data.network.websocket;

import dagger.internal.Factory;

public final class RESWebSocket_Factory implements Factory<RESWebSocket> {
  @Override
  public RESWebSocket get() {
    return newInstance();
  }

  public static RESWebSocket_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RESWebSocket newInstance() {
    return new RESWebSocket();
  }

  private static final class InstanceHolder {
    private static final RESWebSocket_Factory INSTANCE = new RESWebSocket_Factory();
  }
}
