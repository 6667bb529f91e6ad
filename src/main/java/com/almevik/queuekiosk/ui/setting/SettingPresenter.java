/*
 * Presenter for the settings screen that reads its values from DataManager. onSaveSettingClick
 * uploads the kiosk settings to a path built from the stored base URL and Constant.RESTFUL_SUFFIX.
 * It shows the loading overlay while the request runs on the io scheduler, then reports back on
 * the ui scheduler.
 */
package com.almevik.queuekiosk.ui.setting;

import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.model.request.UpdateSettingRequest;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class SettingPresenter<V extends SettingMvpView> extends BasePresenter<V>
        implements SettingMvpPresenter<V> {

    @Inject
    public SettingPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    @Override
    public String getLanguage() {
        return getDataManager().getSystemLang();
    }

    @Override
    public void onSaveSettingClick() {
        // Both outcome paths below call hideLoading, so the overlay is cleared on success and on
        // failure.
        getMvpView().showLoading();
        // The subscription is kept in the shared CompositeDisposable. The kiosk setting object is
        // sent as a JSON string inside the request, together with the device key chain, session
        // key and display name.
        getCompositeDisposable().add(getDataManager().updateSetting(getDataManager().getQTKURL()+ Constant.RESTFUL_SUFFIX,new UpdateSettingRequest(getDataManager().getDeviceKeyChain(),
                getDataManager().getSessionKey(),
                getDataManager().getDisplayName(),
                new Gson().toJson(getDataManager().getKioskSetting())))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(updateSettingResponse -> {
                            getMvpView().hideLoading();
                            // Message code 0 means success. Any other code is passed to
                            // showServerError unchanged.
                            if(updateSettingResponse.getMessageCode()==0){
                                getMvpView().onSettingSaved();
                            }else{
                                getMvpView().showServerError(updateSettingResponse.getMessageCode());
                            }
                        },
                        throwable -> {
                                    // Transport and parsing failures end here and are shown as a
                                    // network-loss message.
                                    getMvpView().hideLoading();
                                    throwable.printStackTrace();
                                    getMvpView().showMessage(R.string.network_loss);
                                }));
    }
}
