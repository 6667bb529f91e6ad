/*
 * Declares the kiosk's HTTP POST endpoints as Retrofit calls: issuing a ticket, two kinds of
 * login, a settings update and a background-image upload. Each method takes the target URL at call
 * time through @Url, so no path is fixed here, and sends its request object as the body. Each
 * returns an RxJava Single that emits one parsed response or an error.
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

import javax.inject.Singleton;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

@Singleton
public interface ApiHelper {
    @POST
    Single<GetTicketResponse> getTicket(@Url String url, @Body GetTicketRequest getRequest);

    @POST
    Single<QTKLoginResponse> loginToQTK(@Url String url, @Body QTKLoginRequest loginRequest);

    @POST
    Single<GluLoginResponse> loginToGlu(@Url String url, @Body LoginRequest loginRequest);

    @POST
    Single<BaseResponse> updateSetting(@Url String url, @Body UpdateSettingRequest updateSettingRequest);

    @POST
    Single<BaseResponse> uploadBackgroundImage(@Url String url, @Body UploadBackgroundImageRequest uploadBackgroundImageRequest);

}
