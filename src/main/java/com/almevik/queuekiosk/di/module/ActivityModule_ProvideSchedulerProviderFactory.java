/*
 * Dagger factory around one module call. get() and the static method both end in
 * provideSchedulerProvider with its null check. create gives the component an instance to hold as
 * a Provider.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module creates a new SchedulerProvider on every call.
 */
public final class ActivityModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
  /**
   * Module whose provider method is invoked; set once, and the factory keeps no other state.
   */
  private final ActivityModule module;

  public ActivityModule_ProvideSchedulerProviderFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideSchedulerProvider(module);
  }

  /**
   * Static constructor the component uses in place of new.
   */
  public static ActivityModule_ProvideSchedulerProviderFactory create(ActivityModule module) {
    return new ActivityModule_ProvideSchedulerProviderFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static SchedulerProvider provideSchedulerProvider(ActivityModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSchedulerProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
