/*
 * Dagger factory for AppDataManager: it keeps providers for the context, preference helper and API
 * helper and, on each get, resolves all three and calls the constructor, so every call yields a
 * new instance unless a caller caches it. create wraps the providers in a factory, and newInstance
 * builds a manager directly from ready values.
 */
package com.almevik.queuekiosk.data;

import android.content.Context;

import com.almevik.queuekiosk.data.network.ApiHelper;
import com.almevik.queuekiosk.data.pref.PrefHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataManager_Factory implements Factory<AppDataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public AppDataManager_Factory(Provider<Context> contextProvider,
      Provider<PrefHelper> prefHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.prefHelperProvider = prefHelperProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public AppDataManager get() {
    // Providers are resolved in constructor-argument order.
    return newInstance(contextProvider.get(), prefHelperProvider.get(), apiHelperProvider.get());
  }

  public static AppDataManager_Factory create(Provider<Context> contextProvider,
      Provider<PrefHelper> prefHelperProvider, Provider<ApiHelper> apiHelperProvider) {
    return new AppDataManager_Factory(contextProvider, prefHelperProvider, apiHelperProvider);
  }

  public static AppDataManager newInstance(Context context, PrefHelper prefHelper,
      ApiHelper apiHelper) {
    return new AppDataManager(context, prefHelper, apiHelper);
  }
}
