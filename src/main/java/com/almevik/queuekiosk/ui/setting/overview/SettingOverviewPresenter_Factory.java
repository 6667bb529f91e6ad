/*
 * Dagger factory for SettingOverviewPresenter: get pulls a DataManager, SchedulerProvider and
 * CompositeDisposable from their providers and builds a new presenter on each call. create builds
 * the factory from the three providers, and newInstance constructs a presenter from values already
 * in hand. The type parameter V only shapes the presenter's type and is fixed by whoever requests
 * it.
 */
package com.almevik.queuekiosk.ui.setting.overview;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SettingOverviewPresenter_Factory<V extends SettingOverviewMvpView> implements
    Factory<SettingOverviewPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public SettingOverviewPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  @Override
  public SettingOverviewPresenter<V> get() {
    // Each call asks every provider again, so the presenter receives whatever instances those
    // bindings hand out.
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  public static <V extends SettingOverviewMvpView> SettingOverviewPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new SettingOverviewPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  public static <V extends SettingOverviewMvpView> SettingOverviewPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new SettingOverviewPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
