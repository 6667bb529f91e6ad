/*
 * Builds AppApiHelper objects for the injection graph. get() asks the provider for an ApiHelper
 * and wraps it, so each call to get() returns a new AppApiHelper. newInstance does the same from
 * an ApiHelper the caller already has.
 */
package com.almevik.queuekiosk.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppApiHelper_Factory implements Factory<AppApiHelper> {
  private final Provider<ApiHelper> apiHelperProvider;

  public AppApiHelper_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public AppApiHelper get() {
    return newInstance(apiHelperProvider.get());
  }

  public static AppApiHelper_Factory create(
      Provider<ApiHelper> apiHelperProvider) {
    return new AppApiHelper_Factory(apiHelperProvider);
  }

  public static AppApiHelper newInstance(ApiHelper apiHelper) {
    return new AppApiHelper(apiHelper);
  }
}
