/*
 * Dagger factory that builds LanguageSettingPresenter instances from three providers. get() asks
 * each provider for a value on every call and hands them to newInstance, so whether presenters
 * share a DataManager, SchedulerProvider or CompositeDisposable depends on how those providers are
 * bound. create() wraps given providers in a new factory, while newInstance() builds a presenter
 * straight from values already in hand.
 */
package com.almevik.queuekiosk.ui.setting.old.lang;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LanguageSettingPresenter_Factory<V extends LanguageSettingMvpView> implements Factory<LanguageSettingPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public LanguageSettingPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  /**
   * Builds a new presenter on each call, calling the providers in constructor argument order.
   */
  @Override
  public LanguageSettingPresenter<V> get() {
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  public static <V extends LanguageSettingMvpView> LanguageSettingPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new LanguageSettingPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  public static <V extends LanguageSettingMvpView> LanguageSettingPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new LanguageSettingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
