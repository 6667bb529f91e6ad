/*
 * Builds AppPrefHelper instances for dependency injection from two providers, one for the Context
 * and one for the preference file name. Each call to get() asks both providers again and
 * constructs a new helper, so this class does no caching itself.
 */
package com.almevik.queuekiosk.data.pref;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/** 
 * Factory Helper class
 */
@SuppressWarnings("all")
public final class AppPrefHelper_Factory implements Factory<AppPrefHelper> {
  /**
   * Holds the providers so they are resolved on each get() call, not when the factory is created.
   */
  private final Provider<Context> contextProvider;

  private final Provider<String> prefFileNameProvider;

  public AppPrefHelper_Factory(Provider<Context> contextProvider, Provider<String> prefFileNameProvider) {
    this.contextProvider = contextProvider;
    this.prefFileNameProvider = prefFileNameProvider;
  }

  @Override
  public AppPrefHelper get() {
    // Each call creates a new AppPrefHelper.
    return newInstance(contextProvider.get(), prefFileNameProvider.get());
  }

  public static AppPrefHelper_Factory create(Provider<Context> contextProvider, Provider<String> prefFileNameProvider) {
    return new AppPrefHelper_Factory(contextProvider, prefFileNameProvider);
  }

  /**
   * Lets code outside injection build a helper directly from a context and a file name.
   */
  public static AppPrefHelper newInstance(Context context, String prefFileName) {
    return new AppPrefHelper(context, prefFileName);
  }
}
