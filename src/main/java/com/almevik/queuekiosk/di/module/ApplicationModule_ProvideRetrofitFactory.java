/*
 * Wraps the module's Retrofit method so Dagger can call it through the Factory interface. get()
 * needs no other provider, because provideRetrofit takes no arguments.
 */
package com.almevik.queuekiosk.di.module;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module builds a new Retrofit on every call; the component caches it with DoubleCheck.
 */
public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module);
  }

  public static ApplicationModule_ProvideRetrofitFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRetrofitFactory(module);
  }

  /**
   * If the module returns null, this throws a NullPointerException with the message below, so a
   * null Retrofit never reaches a caller.
   */
  public static Retrofit provideRetrofit(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
