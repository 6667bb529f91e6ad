/*
 * Supplies PrinterManager for injection: create returns one shared factory, and each get or
 * newInstance call builds a new manager, which replaces PrinterManager.getInstance's result.
 */
package com.almevik.queuekiosk.print;

import dagger.internal.Factory;

public final class PrinterManager_Factory implements Factory<PrinterManager> {
  @Override
  public PrinterManager get() {
    return newInstance();
  }

  public static PrinterManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PrinterManager newInstance() {
    return new PrinterManager();
  }

  private static final class InstanceHolder {
    private static final PrinterManager_Factory INSTANCE = new PrinterManager_Factory();
  }
}
