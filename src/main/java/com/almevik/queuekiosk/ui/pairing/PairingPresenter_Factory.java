/*
 * Creates PairingPresenter instances. get() pulls a DataManager, SchedulerProvider and
 * CompositeDisposable from their providers, builds the presenter through its constructor, then
 * sets the GluWebSocket field through PairingPresenter_MembersInjector. Every get() makes a new
 * presenter and calls each provider once. Because constructor injection comes before field
 * injection, the socket field is still null inside the constructor.
 */
package com.almevik.queuekiosk.ui.pairing;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.websocket.GluWebSocket;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PairingPresenter_Factory<V extends PairingMvpView> implements Factory<PairingPresenter<V>> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SchedulerProvider> mSchedulerProvider;

  private final Provider<CompositeDisposable> mCompositeDisposableProvider;

  private final Provider<GluWebSocket> mGluSocketProvider;

  public PairingPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider,
      Provider<GluWebSocket> mGluSocketProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSchedulerProvider = mSchedulerProvider;
    this.mCompositeDisposableProvider = mCompositeDisposableProvider;
    this.mGluSocketProvider = mGluSocketProvider;
  }

  @Override
  public PairingPresenter<V> get() {
    // Constructor arguments come first; the socket field can only be set once an instance exists.
    PairingPresenter<V> instance = newInstance(mDataManagerProvider.get(), mSchedulerProvider.get(), mCompositeDisposableProvider.get());
    PairingPresenter_MembersInjector.injectMGluSocket(instance, mGluSocketProvider.get());
    return instance;
  }

  /**
   * Takes the four providers in the same order as the constructor.
   */
  public static <V extends PairingMvpView> PairingPresenter_Factory<V> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<SchedulerProvider> mSchedulerProvider,
      Provider<CompositeDisposable> mCompositeDisposableProvider,
      Provider<GluWebSocket> mGluSocketProvider) {
    return new PairingPresenter_Factory<V>(mDataManagerProvider, mSchedulerProvider, mCompositeDisposableProvider, mGluSocketProvider);
  }

  /**
   * Builds the presenter without its socket field; a caller that uses this directly has to inject
   * mGluSocket itself.
   */
  public static <V extends PairingMvpView> PairingPresenter<V> newInstance(DataManager dataManager,
      SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
    return new PairingPresenter<V>(dataManager, schedulerProvider, compositeDisposable);
  }
}
