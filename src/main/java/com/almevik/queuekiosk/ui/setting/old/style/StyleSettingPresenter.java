/*
 * Backs the style screen by passing reads and colour writes straight to DataManager, so choosing a
 * colour saves it locally with no network call. uploadBackgroundBitmap encodes the bitmap as a
 * base64 PNG data URI and sends it, together with the device keychain, session key and display
 * name, to the QTK URL plus the RESTful suffix. The request runs on the io scheduler and its
 * result is handled on the ui scheduler, where the view shows a server error or a network-loss
 * message. The subscription goes into the shared CompositeDisposable.
 */
package com.almevik.queuekiosk.ui.setting.old.style;

import android.graphics.Bitmap;
import android.util.Base64;

import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.R;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.model.request.UploadBackgroundImageRequest;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;

public class StyleSettingPresenter<V extends StyleSettingMvpView> extends BasePresenter<V>
        implements StyleSettingMvpPresenter<V> {


    @Inject
    public StyleSettingPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public String getBaseURL() {
        return getDataManager().getBaseURL();
    }

    @Override
    public String getBackgroundURL() {
        return getDataManager().getBackgroundURL();
    }

    @Override
    public int getTextColor() {
        return getDataManager().getTextColor();
    }

    @Override
    public int getHighlightColor() {
        return getDataManager().getHighLightColor();
    }

    @Override
    public void uploadBackgroundBitmap(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT wraps its output with line breaks, so the payload holds newlines after
        // the "data:image/png;base64," prefix.
        String uploadData = "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        // Adding the subscription to the composite lets it be disposed together with the
        // presenter's other subscriptions.
        getCompositeDisposable().add(getDataManager().uploadBackgroundImage(getDataManager().getQTKURL() + Constant.RESTFUL_SUFFIX, new UploadBackgroundImageRequest(
                    getDataManager().getDeviceKeyChain(),
                    getDataManager().getSessionKey(),
                    getDataManager().getDisplayName(),
                    uploadData))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Message code 0 means success. The bitmap stays: the preview still shows it.
                    // Any other code is shown as a server error, and network failures show the
                    // network-loss message.
                    if(response.getMessageCode() != 0) {
                        getMvpView().showServerError(response.getMessageCode());
                    }

                }, throwable -> {
                    throwable.printStackTrace();
                    getMvpView().showMessage(R.string.network_loss);
                }));
    }

    @Override
    public void setTextColor(int textColor) {
        // The stored value changes at once; nothing here updates the view.
        getDataManager().setTextColor(textColor);
    }

    @Override
    public void setHighLightColor(int hlColor) {
        getDataManager().setHighLightColor(hlColor);
    }


}
