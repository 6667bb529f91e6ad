/*
 * Dagger factory for MainPresenter. get pulls a data manager, scheduler provider and composite
 * disposable from its providers and builds a new presenter on every call, so this class caches
 * nothing. create wraps the three providers, and newInstance builds a presenter straight from
 * given values. The type parameter V is only passed through to the presenter's view type.
 */
package com.almevik.queuekiosk.ui.main;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MainPresenter_Factory<V extends MainMvpView> implements Factory<MainPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public MainPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  @Override
  public MainPresenter<V> get() {
    // Each call asks every provider for a value, so whether the presenters share a DataManager or
    // CompositeDisposable depends on how those providers are scoped.
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  public static <V extends MainMvpView> MainPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new MainPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  public static <V extends MainMvpView> MainPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new MainPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
