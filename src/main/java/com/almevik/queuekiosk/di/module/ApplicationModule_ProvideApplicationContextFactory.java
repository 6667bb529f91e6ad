/*
 * Dagger factory binding Context to the module's provideApplicationContext. Nothing is cached
 * here, so each get() asks the module again and the null check runs every time.
 */
package com.almevik.queuekiosk.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's Application as the @ApplicationContext Context on every call.
 */
public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
  /**
   * Module owning the provider method; fixed at construction.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Delegates to the static method so both entry points share the same null check.
    return provideApplicationContext(module);
  }

  public static ApplicationModule_ProvideApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContextFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static Context provideApplicationContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
