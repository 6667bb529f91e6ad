/*
 * Declares the Dagger bindings for the pairing screen. It exposes the concrete pairing presenter
 * under its interface type and builds the HTTP client and web socket used by pairing. The socket
 * takes its address and key chain from DataManager.
 */
package com.almevik.queuekiosk.di.module;

import androidx.appcompat.app.AppCompatActivity;

import com.almevik.queuekiosk.data.DataManager;
import com.almevik.queuekiosk.data.network.websocket.GluWebSocket;
import com.almevik.queuekiosk.ui.pairing.PairingActivity;
import com.almevik.queuekiosk.ui.pairing.PairingMvpPresenter;
import com.almevik.queuekiosk.ui.pairing.PairingMvpView;
import com.almevik.queuekiosk.ui.pairing.PairingPresenter;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

@Module
public class PairingModule extends ActivityModule {
    private PairingActivity mActivity;
    private PairingPresenter mPresenter;

    public PairingModule(AppCompatActivity activity) {
        super(activity);
    }

    @Provides
    PairingMvpPresenter<PairingMvpView> providePairingPresenter(
            PairingPresenter<PairingMvpView> presenter) {
        // Keeps a reference on the module to the most recently provided presenter.
        mPresenter = presenter;
        return presenter;
    }

    @Provides
    OkHttpClient provideGluClient() {
        // The method carries no scope annotation, so each injection point gets a new client with
        // default settings.
        return new OkHttpClient.Builder().build();
    }

    @Provides
    GluWebSocket provideGluSocket(DataManager dataManager) {
        // The URL and key chain are read from DataManager at the moment the socket is requested.
        return new GluWebSocket(dataManager.getGluSocketURL(), dataManager.getDeviceKeyChain());
    }
}
