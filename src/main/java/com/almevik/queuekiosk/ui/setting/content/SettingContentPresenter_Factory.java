/*
 * Dagger Factory that builds SettingContentPresenter from three providers. get() asks each
 * provider for a value at call time and passes the three to newInstance. newInstance calls the
 * public constructor, so every get() returns a new presenter. The type parameter V is only carried
 * through to the presenter's type.
 */
package com.almevik.queuekiosk.ui.setting.content;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SettingContentPresenter_Factory<V extends SettingContentMvpView> implements Factory<SettingContentPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public SettingContentPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  @Override
  public SettingContentPresenter<V> get() {
    // The providers are read in constructor order: data manager, scheduler, disposables.
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get().
   */
  public static <V extends SettingContentMvpView> SettingContentPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new SettingContentPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  /**
   * Builds a presenter directly from ready values, without going through providers.
   */
  public static <V extends SettingContentMvpView> SettingContentPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new SettingContentPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
