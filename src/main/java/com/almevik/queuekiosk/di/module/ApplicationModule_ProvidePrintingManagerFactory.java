/*
 * Adapts ApplicationModule.providePrintingManager to the Factory interface. Because that module
 * method constructs a PrinterManager, each get() yields a new one, checked non-null.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.print.PrinterManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePrintingManagerFactory implements Factory<PrinterManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePrintingManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PrinterManager get() {
    // Delegates to the static method so the null check applies on both paths.
    return providePrintingManager(module);
  }

  public static ApplicationModule_ProvidePrintingManagerFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidePrintingManagerFactory(module);
  }

  public static PrinterManager providePrintingManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.providePrintingManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
