/*
 * Adapts ApplicationModule.providePrefHelper to the Factory interface. get() resolves an
 * AppPrefHelper from its provider and lets the module return it as a PrefHelper. A null from the
 * module throws NullPointerException with the given message. Nothing is stored between calls.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.pref.AppPrefHelper;
import com.almevik.queuekiosk.data.pref.PrefHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePrefHelperFactory implements Factory<PrefHelper> {
  private final ApplicationModule module;

  private final Provider<AppPrefHelper> appPrefHelperProvider;

  public ApplicationModule_ProvidePrefHelperFactory(
      ApplicationModule module, Provider<AppPrefHelper> appPrefHelperProvider) {
    this.module = module;
    this.appPrefHelperProvider = appPrefHelperProvider;
  }

  @Override
  public PrefHelper get() {
    // The AppPrefHelper provider is asked on every get(), so any sharing depends on that provider.
    return providePrefHelper(module, appPrefHelperProvider.get());
  }

  public static ApplicationModule_ProvidePrefHelperFactory create(
      ApplicationModule module, Provider<AppPrefHelper> appPrefHelperProvider) {
    return new ApplicationModule_ProvidePrefHelperFactory(module, appPrefHelperProvider);
  }

  /**
   * Static entry that callers can use directly when they already hold the AppPrefHelper.
   */
  public static PrefHelper providePrefHelper(
      ApplicationModule instance, AppPrefHelper appPrefHelper) {
    return Preconditions.checkNotNull(
        instance.providePrefHelper(appPrefHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
