/*
 * Supplies the DataManager binding. Each get() first asks the provider for an AppDataManager, then
 * hands it to the module, which returns it typed as the DataManager interface. A null result is
 * rejected before any caller sees it.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.AppDataManager;
import com.almevik.queuekiosk.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Looks up the AppDataManager through its provider on each get(). Whether a single instance is
 * shared depends on how the enclosing component scopes the binding.
 */
public final class ApplicationModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final ApplicationModule module;

  private final Provider<AppDataManager> appDataManagerProvider;

  public ApplicationModule_ProvideDataManagerFactory(
      ApplicationModule module, Provider<AppDataManager> appDataManagerProvider) {
    this.module = module;
    this.appDataManagerProvider = appDataManagerProvider;
  }

  @Override
  public DataManager get() {
    // The provider is asked again on every call. Whether the AppDataManager is built once or each
    // time depends on the provider the component passes in.
    return provideDataManager(module, appDataManagerProvider.get());
  }

  public static ApplicationModule_ProvideDataManagerFactory create(
      ApplicationModule module, Provider<AppDataManager> appDataManagerProvider) {
    return new ApplicationModule_ProvideDataManagerFactory(module, appDataManagerProvider);
  }

  /**
   * Static, so a component that already holds an AppDataManager can call the module without going
   * through the provider.
   */
  public static DataManager provideDataManager(
      ApplicationModule instance, AppDataManager appDataManager) {
    return Preconditions.checkNotNull(
        instance.provideDataManager(appDataManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
