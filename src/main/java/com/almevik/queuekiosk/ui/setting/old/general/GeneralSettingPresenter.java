/*
 * Presenter for the general settings screen, typed by its view, that passes the data manager,
 * scheduler provider and disposable container to BasePresenter and adds no behaviour of its own.
 */
package com.almevik.queuekiosk.ui.setting.old.general;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GeneralSettingPresenter<V extends GeneralSettingMvpView> extends BasePresenter<V>
        implements GeneralSettingMvpPresenter<V> {

    @Inject
    public GeneralSettingPresenter(DataManager dataManager,
                                   SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
