/*
 * Declares the lookup server's login-status check as a Retrofit POST to a URL given at call time.
 * The call returns an Observable of the parsed response.
 */
package com.almevik.queuekiosk.data.network;

import com.almevik.queuekiosk.data.network.model.request.CheckLoginStatusRequest;
import com.almevik.queuekiosk.data.network.model.response.CheckLoginStatusResponse;

import io.reactivex.Observable;

import javax.inject.Singleton;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

@Singleton
public interface LookupServer {
    @POST
    Observable<CheckLoginStatusResponse> checkLogin(@Url String url, @Body CheckLoginStatusRequest checkLoginStatusRequest);
}
