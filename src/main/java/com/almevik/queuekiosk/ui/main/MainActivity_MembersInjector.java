/*
 * Dagger member injector that fills MainActivity's adapter and presenter fields from their
 * providers. injectMembers takes one value from each provider and assigns the adapter before the
 * presenter. The static inject methods let either field be set on its own by writing straight into
 * the activity's fields, which must therefore be visible to this package.
 */
package com.almevik.queuekiosk.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AdViewPagerAdapter> mAdAdapterProvider;

  private final Provider<MainMvpPresenter<MainMvpView>> mPresenterProvider;

  public MainActivity_MembersInjector(Provider<AdViewPagerAdapter> mAdAdapterProvider,
      Provider<MainMvpPresenter<MainMvpView>> mPresenterProvider) {
    this.mAdAdapterProvider = mAdAdapterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AdViewPagerAdapter> mAdAdapterProvider,
      Provider<MainMvpPresenter<MainMvpView>> mPresenterProvider) {
    return new MainActivity_MembersInjector(mAdAdapterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMAdAdapter(instance, mAdAdapterProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMAdAdapter(MainActivity instance, AdViewPagerAdapter mAdAdapter) {
    instance.mAdAdapter = mAdAdapter;
  }

  public static void injectMPresenter(MainActivity instance,
      MainMvpPresenter<MainMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
