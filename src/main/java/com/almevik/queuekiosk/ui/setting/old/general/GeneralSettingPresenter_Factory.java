/*
 * Builds GeneralSettingPresenter instances for dependency injection from three providers. create
 * wraps the providers in a factory. Each get call pulls a value from every provider and hands them
 * to newInstance, which calls the constructor. Presenters therefore share a dependency only when a
 * provider returns the same object.
 */
package com.almevik.queuekiosk.ui.setting.old.general;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class GeneralSettingPresenter_Factory<V extends GeneralSettingMvpView> implements Factory<GeneralSettingPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public GeneralSettingPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  @Override
  public GeneralSettingPresenter<V> get() {
    // The providers are queried on each call, not when the factory is built, so each presenter
    // gets whatever they supply at that moment.
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  public static <V extends GeneralSettingMvpView> GeneralSettingPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider, Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new GeneralSettingPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  /**
   * Static so a presenter can be built from ready values without any providers.
   */
  public static <V extends GeneralSettingMvpView> GeneralSettingPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new GeneralSettingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
