/*
 * Drives pairing: checkLogin asks the lookup server whether this device's key chain is paired,
 * saves the returned endpoints and then logs in to the QTK server. That login stores the
 * restaurant, kiosk settings, background, products and session key before the view is told to open
 * the main screen. A failure in either call can show the QR code and schedules another checkLogin
 * on a Handler, with a delay that grows. The Handler, its Runnable and the retry counter are
 * shared by both calls, and onDetach cancels any pending retry and deinitialises the web socket.
 */
package com.almevik.queuekiosk.ui.pairing;

import android.os.Handler;

import com.almevik.queuekiosk.BuildConfig;
import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.LookupServer;
import com.almevik.queuekiosk.data.network.interceptor.LoggingInterceptor;
import com.almevik.queuekiosk.data.network.interceptor.LookupServerInterceptor;
import com.almevik.queuekiosk.data.network.model.request.CheckLoginStatusRequest;
import com.almevik.queuekiosk.data.network.model.request.QTKLoginRequest;
import com.almevik.queuekiosk.data.network.websocket.GluWebSocket;
import com.almevik.queuekiosk.data.pref.model.Setting;
import com.almevik.queuekiosk.ui.base.BasePresenter;
import com.almevik.queuekiosk.util.AppLogger;
import com.almevik.queuekiosk.util.rx.SchedulerProvider;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PairingPresenter<V extends PairingMvpView> extends BasePresenter<V>
        implements PairingMvpPresenter<V> {

    /**
     * Injected as a field after construction, so it is null until the factory or the members
     * injector sets it; onDetach checks for that.
     */
    @Inject
    GluWebSocket mGluSocket;

    /**
     * Counts every scheduled retry over the presenter's lifetime; nothing here resets it, so the
     * delay only grows.
     */
    private int retryCheckLoginCount = 0;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending retry.
     */
    private final Runnable checkLoginRunnable = this::checkLogin;
    /**
     * Built with no Looper argument, so it posts to the thread that created the presenter.
     */
    private final Handler checkLoginHandler = new Handler();
    private boolean isCheckingLogin = false;

    @Inject
    public PairingPresenter(DataManager dataManager,
                            SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onDetach() {
        if (mGluSocket != null) {
            mGluSocket.deinit();
        }
        // Without this, a pending retry could call checkLogin after the view is gone.
        checkLoginHandler.removeCallbacks(checkLoginRunnable);
        isCheckingLogin = false;
        super.onDetach();
    }

    @Override
    public String getDeviceKeyChain() {
        return getDataManager().getDeviceKeyChain();
    }

    @Override
    public void checkLogin() {
        isCheckingLogin = true;
        // Drops a queued retry so a direct call does not leave a second one pending.
        checkLoginHandler.removeCallbacks(checkLoginRunnable);
        CheckLoginStatusRequest request = new CheckLoginStatusRequest(getDeviceKeyChain());
        // The base URL is everything up to and including the ticket-kiosk/v1/ segment: for
        // x/ticket-kiosk/v1/y it is x/ticket-kiosk/v1/, which ends in the slash Retrofit needs. If
        // the segment is missing, the whole value gets the segment appended. The full value is
        // still passed to checkLogin along with the request.
        String lookupBaseURL = BuildConfig.LOOKUP_SERVER_URL.split("ticket-kiosk/v1/")[0]
                + "ticket-kiosk/v1/";

        LookupServerInterceptor headerInterceptor = new LookupServerInterceptor();
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor);

        // A new client and Retrofit are built on every call, retries included.
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(lookupBaseURL)
                .build();

        getCompositeDisposable().add(retrofit.create(LookupServer.class)
                .checkLogin(BuildConfig.LOOKUP_SERVER_URL, request)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> {
                    // Code 0 saves the endpoints first; loginToQTK then reads its URL, token and
                    // name from the data manager.
                    if (response.getMessageCode() == 0) {
                        getDataManager().setAppEndpoints(response);
                        loginToQTK();
                    } else if (response.getMessageCode() == 8047) {
                        checkLoginAgain();
                    } else {
                        getMvpView().showServerError(response.getMessageCode());
                        getMvpView().showQRCode();
                        AppLogger.e("Response Error Message Code: " + response.getMessageCode());
                        checkLoginAgain();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    AppLogger.e("loginToGlu error %s", throwable.getLocalizedMessage());
                    getMvpView().showQRCode();
                    checkLoginAgain();
                }));
    }

    private void checkLoginAgain() {
        long delay;
        // Delay by counter: counts 0 to 23 wait 5 s (24 tries, about 2 min), counts 24 to 55 wait
        // 15 s (32 tries, 8 min), and from 56 on each wait is 60 s.
        if (retryCheckLoginCount < 24) { // retry in every 5 seconds for 2 mins
            delay = 5 * 1000L;
        } else if (retryCheckLoginCount < 56) { // retry in every 15 seconds for 8 mins
            delay = 15 * 1000L;
        } else {
            delay = 60 * 1000L;
        }
        retryCheckLoginCount++;
        // Keeps at most one pending retry.
        checkLoginHandler.removeCallbacks(checkLoginRunnable);
        checkLoginHandler.postDelayed(checkLoginRunnable, delay);
    }

    private void loginToQTK() {
        getCompositeDisposable().add(getDataManager()
                .loginToQTK(getDataManager().getQTKURL() + Constant.RESTFUL_SUFFIX,
                        new QTKLoginRequest(getDeviceKeyChain(), getDataManager().getAccessToken(), getDataManager().getDisplayName()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .retry(5)
                .subscribe(response -> {
                    if (response.getMessageCode() == 0) {
                        //Save login response
                        if (response.getRestaurant() != null) {
                            getDataManager().setRestaurant(response.getRestaurant());
                        }
                        if (response.getTicketPanel() != null) {
                            if (response.getTicketPanel().getSetting() != null) {
                                // The setting value is parsed with Gson into a Setting before it
                                // is stored.
                                getDataManager().setKioskSetting(new Gson().fromJson(response.getTicketPanel().getSetting(), Setting.class));
                            }
                            if (response.getTicketPanel().getBackgroundImageURL() != null) {
                                getDataManager().setBackgroundURL(response.getTicketPanel().getBackgroundImageURL());
                            }
                        }
                        if (response.getProductList() != null) {
                            getDataManager().setProducts(response.getProductList());
                        }
                        // The session key is stored even when null, unlike the other fields.
                        getDataManager().setSessionKey(response.getSessionKey());
                        getMvpView().goMainActivity();
                    } else {
                        getMvpView().showServerError(response.getMessageCode());
                        getMvpView().showQRCode();
                        checkLoginAgain();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    getMvpView().showQRCode();
                    checkLoginAgain();
                }));
    }

    private Single<Boolean> hasInternetConnection() {
        return Single.fromCallable(() -> {
            try {
                Socket socket = new Socket();
                SocketAddress address = new InetSocketAddress("8.8.8.8", 53);
                socket.connect(address, 2000);
                socket.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui());
    }
}
