/*
 * Dagger factory binding Application to the module's provideApplication. get() and the static
 * method share one null-checked path. create hands the component an instance to keep as a
 * Provider.
 */
package com.almevik.queuekiosk.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's Application on every call.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  /**
   * Module owning the provider method; fixed at construction.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Goes through the static method so the null check also applies here.
    return provideApplication(module);
  }

  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static Application provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
