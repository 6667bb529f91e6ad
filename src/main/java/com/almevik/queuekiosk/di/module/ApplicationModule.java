/*
 * Supplies the application-wide objects: the Application as a plain and a qualified Context, the
 * Retrofit-backed API, two websocket types, printer and sound managers, and the data and
 * preference helpers. Retrofit, ApiHelper, DataManager and PrefHelper are singletons. The
 * websocket, printer and sound providers are unscoped and build a new object on every request.
 * DataManager and PrefHelper bind their interfaces to the concrete AppDataManager and
 * AppPrefHelper.
 */
package com.almevik.queuekiosk.di.module;

import android.app.Application;
import android.content.Context;

import com.almevik.queuekiosk.Constant;
import com.almevik.queuekiosk.data.AppDataManager;
import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.ApiHelper;
import com.almevik.queuekiosk.data.network.interceptor.InterceptorV2_1;
import com.almevik.queuekiosk.data.network.websocket.QTKWebSocket;
import com.almevik.queuekiosk.data.network.websocket.RESWebSocket;
import com.almevik.queuekiosk.data.pref.AppPrefHelper;
import com.almevik.queuekiosk.data.pref.PrefHelper;
import com.almevik.queuekiosk.di.ApplicationContext;
import com.almevik.queuekiosk.di.PreferenceInfo;
import com.almevik.queuekiosk.print.PrinterManager;
import com.almevik.queuekiosk.sound.SoundManager;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *定义我们的Application 的 @provide 范例，他们将被其他的组件调用之后 注入依赖
 */
@dagger.Module
public class ApplicationModule {

    /**
     * The single Application passed in at construction; both Context providers return it.
     */
    private final Application mApplication;

    public ApplicationModule(Application app) {
        mApplication = app;
    }

    /**
     * The ApplicationContext qualifier separates this Context from any activity Context, so
     * holders outlive an activity without keeping it alive.
     */
    @ApplicationContext
    @Provides
    Context provideApplicationContext() {
        return mApplication;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    /**
     * ApiHelper must be an interface for retrofit.create to build its implementation; each method
     * becomes an HTTP call through the shared client.
     */
    @Provides
    @Singleton
    ApiHelper provideNetworkService(Retrofit retrofit) {
        return retrofit.create(ApiHelper.class);
    }

    /**
     * Unscoped, so each injection point gets its own RESWebSocket.
     */
    @Provides
    RESWebSocket provideWebSocket() {
        return new RESWebSocket();
    }

    @Provides
    QTKWebSocket provideQTKWebSocket() {
        return new QTKWebSocket();
    }

    @Provides
    PrinterManager providePrintingManager() {
        return new PrinterManager();
    }

    @Provides
    SoundManager provideSoundManager() {
        return new SoundManager();
    }

    /**
     * Builds one OkHttpClient with InterceptorV2_1 on every request. Gson converts request and
     * response bodies, and the RxJava2 adapter lets ApiHelper methods return Rx types. Retrofit
     * rejects a base URL that does not end in a slash.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        InterceptorV2_1 interceptor = new InterceptorV2_1();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.kiosk.example/")
                .build();
    }

    /**
     * Binds the interface to AppDataManager, so every DataManager user shares the one singleton.
     */
    @Provides
    @Singleton
    DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }

    /**
     * Binds PrefHelper to AppPrefHelper in the same way as DataManager.
     */
    @Provides
    @Singleton
    PrefHelper providePrefHelper(AppPrefHelper appPrefHelper) {
        return appPrefHelper;
    }

    /**
     * The qualifier keeps this String from clashing with any other String binding in the graph.
     */
    @Provides
    @PreferenceInfo
    String providePreferenceName() {
        return Constant.PREF_NAME;
    }
}
