/*
 * Adapts MainActivityModule.provideAdViewPagerAdapter to the Factory interface. get() resolves a
 * DataManager from its provider and passes it to the module, which builds and fills the adapter.
 * The static method throws NullPointerException if the module returns null. No adapter is kept, so
 * each get() builds a new one.
 */
package com.almevik.queuekiosk.di.module;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.ui.main.AdViewPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideAdViewPagerAdapterFactory implements Factory<AdViewPagerAdapter> {
  private final MainActivityModule module;

  private final Provider<DataManager> managerProvider;

  public MainActivityModule_ProvideAdViewPagerAdapterFactory(
      MainActivityModule module, Provider<DataManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public AdViewPagerAdapter get() {
    // The DataManager is resolved per call, and a new adapter is built from its current base URL
    // and products each time.
    return provideAdViewPagerAdapter(module, managerProvider.get());
  }

  public static MainActivityModule_ProvideAdViewPagerAdapterFactory create(
      MainActivityModule module, Provider<DataManager> managerProvider) {
    return new MainActivityModule_ProvideAdViewPagerAdapterFactory(module, managerProvider);
  }

  /**
   * Static path used when the caller already holds the DataManager; it applies the same non-null
   * check as get().
   */
  public static AdViewPagerAdapter provideAdViewPagerAdapter(
      MainActivityModule instance, DataManager dm) {
    return Preconditions.checkNotNull(
        instance.provideAdViewPagerAdapter(dm),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
