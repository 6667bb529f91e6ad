/*
 * Factory for SettingPresenter. It holds providers for the data manager, scheduler provider and
 * composite disposable, and get() pulls one of each and builds the presenter through newInstance.
 * The generic parameter only fixes the view type and is erased at runtime.
 */
package com.almevik.queuekiosk.ui.setting;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SettingPresenter_Factory<V extends SettingMvpView>
    implements Factory<SettingPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public SettingPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  @Override
  public SettingPresenter<V> get() {
    // Each call builds a new presenter; this factory does no reuse of its own.
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  public static <V extends SettingMvpView> SettingPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new SettingPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  /**
   * Static entry point that builds a presenter from dependencies the caller already holds, without
   * going through providers.
   */
  public static <V extends SettingMvpView> SettingPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new SettingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
