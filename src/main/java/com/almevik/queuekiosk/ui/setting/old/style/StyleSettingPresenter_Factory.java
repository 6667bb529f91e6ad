/*
 * Builds StyleSettingPresenter instances from three providers. get pulls a DataManager,
 * SchedulerProvider and CompositeDisposable from their providers on every call and passes them to
 * newInstance, which calls the constructor, so each get returns a new presenter. create wraps the
 * providers in a factory whose view type V is fixed by the caller, and newInstance lets code that
 * already has the three dependencies build a presenter without providers.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StyleSettingPresenter_Factory<V extends StyleSettingMvpView> implements Factory<StyleSettingPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  public StyleSettingPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
  }

  @Override
  public StyleSettingPresenter<V> get() {
    // Values are read from the providers at call time, not when the factory is built, so each
    // presenter gets whatever the providers return at that moment.
    return newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
  }

  /**
   * Static and generic, so the caller chooses V; the same providers can serve factories for
   * different view types.
   */
  public static <V extends StyleSettingMvpView> StyleSettingPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider, Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider) {
    return new StyleSettingPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider);
  }

  public static <V extends StyleSettingMvpView> StyleSettingPresenter<V> newInstance(
      DataManager dataManager, SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable) {
    return new StyleSettingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
