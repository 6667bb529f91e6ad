/*
 * Implements every API call by forwarding it, with the same URL and request object, to an injected
 * ApiHelper and returning that Single unchanged. Nothing is added here: no request is altered, no
 * error is caught and no scheduler is set. Subscribing, threading and error handling therefore
 * stay with whoever calls these methods.
 */
package com.almevik.queuekiosk.data.network;

import com.almevik.queuekiosk.data.network.model.request.GetTicketRequest;
import com.almevik.queuekiosk.data.network.model.request.LoginRequest;
import com.almevik.queuekiosk.data.network.model.request.QTKLoginRequest;
import com.almevik.queuekiosk.data.network.model.request.UpdateSettingRequest;
import com.almevik.queuekiosk.data.network.model.request.UploadBackgroundImageRequest;
import com.almevik.queuekiosk.data.network.model.response.BaseResponse;
import com.almevik.queuekiosk.data.network.model.response.GetTicketResponse;
import com.almevik.queuekiosk.data.network.model.response.GluLoginResponse;
import com.almevik.queuekiosk.data.network.model.response.QTKLoginResponse;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppApiHelper implements ApiHelper {
    /**
     * The delegate is set once by the constructor and never replaced; every method reaches it
     * through getNetworkService.
     */
    private ApiHelper mApiHelper;

    /**
     * The dependency-injection graph calls this with the ApiHelper that performs the real
     * requests, so a delegate exists before any method can run.
     */
    @Inject
    public AppApiHelper(ApiHelper apiHelper) {
        mApiHelper = apiHelper;
    }

    private ApiHelper getNetworkService() {
        return mApiHelper;
    }

    @Override
    public Single<GluLoginResponse> loginToGlu(String url, LoginRequest loginRequest) {
        return getNetworkService().loginToGlu(url, loginRequest);
    }

    @Override
    public Single<QTKLoginResponse> loginToQTK(String url, QTKLoginRequest loginRequest) {
        return getNetworkService().loginToQTK(url, loginRequest);
    }

    @Override
    public Single<BaseResponse> updateSetting(String url, UpdateSettingRequest updateSettingRequest) {
        return getNetworkService().updateSetting(url, updateSettingRequest);
    }

    @Override
    public Single<BaseResponse> uploadBackgroundImage(String url, UploadBackgroundImageRequest uploadBackgroundImageRequest) {
        return getNetworkService().uploadBackgroundImage(url, uploadBackgroundImageRequest);
    }

    /**
     * The parameter name differs from the interface's, but the call is forwarded in the same way
     * as all the others.
     */
    @Override
    public Single<GetTicketResponse> getTicket(String url, GetTicketRequest getTicketRequest) {
        return getNetworkService().getTicket(url, getTicketRequest);
    }
}
