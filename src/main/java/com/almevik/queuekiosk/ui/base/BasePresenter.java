/*
 * Shared base for presenters: injection hands in the collaborators once, subclasses read them
 * through the getters, and only the view field changes, with attach and detach.
 */
package com.almevik.queuekiosk.ui.base;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Holds the view between onAttach and onDetach, and the data manager, schedulers and disposables
 * that every presenter works with. Detaching disposes the calls still under way.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager mDataManager;
    private final SchedulerProvider mSchedulerProvider;
    private final CompositeDisposable mCompositeDisposable;

    /**
     * Null before onAttach and after onDetach, so a late callback that reaches for the view has to
     * check getMvpView first.
     */
    private V mMvpView;

    @Inject
    public BasePresenter(DataManager dataManager,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.mDataManager = dataManager;
        this.mSchedulerProvider = schedulerProvider;
        this.mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        // Disposing, not clearing, leaves the composite disposed, so any subscription added after
        // a detach is disposed as soon as it is added.
        mCompositeDisposable.dispose();
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return mSchedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }
}
