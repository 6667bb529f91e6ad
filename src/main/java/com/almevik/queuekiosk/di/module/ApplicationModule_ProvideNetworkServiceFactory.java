/*
 * Adapts ApplicationModule.provideNetworkService to the Factory interface. get() pulls a Retrofit
 * from the supplied provider and passes it to the module. The static method throws
 * NullPointerException if the module returns null. The factory stores no result, so each get()
 * calls the module again.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.network.ApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideNetworkServiceFactory implements Factory<ApiHelper> {
  private final ApplicationModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideNetworkServiceFactory(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiHelper get() {
    // Retrofit is resolved at each get(), not when the factory is created.
    return provideNetworkService(module, retrofitProvider.get());
  }

  public static ApplicationModule_ProvideNetworkServiceFactory create(
      ApplicationModule module, Provider<Retrofit> retrofitProvider) {
    return new ApplicationModule_ProvideNetworkServiceFactory(module, retrofitProvider);
  }

  /**
   * Lets callers that already hold a Retrofit skip the provider and still get the null check.
   */
  public static ApiHelper provideNetworkService(ApplicationModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideNetworkService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
