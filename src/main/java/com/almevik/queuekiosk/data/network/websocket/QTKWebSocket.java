/*
 * Keeps the QTK server connection for the app. Callers set the callback, call init with the login
 * fields, call connect with a URL, and call deinit to stop. init only builds the listener and a
 * fresh random key, and connect opens a new socket each time. The listener drives everything after
 * that and drops events from sockets that are no longer current.
 */
package com.almevik.queuekiosk.data.network.websocket;

import android.util.Base64;

import com.almevik.queuekiosk.data.encryption.EncryptionService;
import com.almevik.queuekiosk.util.AppLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The ticket-kiosk (QTK) socket, in the shape of RESWebSocket: it logs in encrypted on connect,
 * pings, hands each message's action to the callback, reports a lost or failed connection and
 * reconnects every 5 seconds until deinit.
 */
@Singleton
public class QTKWebSocket {

    /**
     * Last URL passed to connect; the reconnect timer reuses it.
     */
    private String mURL;
    /**
     * Socket from the latest connect call; the listener compares against it to ignore events from
     * replaced or closed sockets.
     */
    private WebSocket mSocket;
    private WebSocketAdapter mSocketListener;
    /**
     * While running it calls connect every 5 s; stopRetry cancels it but leaves the field set.
     */
    private Timer mReconnectTimer;
    private Callback mCallback;
    /**
     * Set by each init and cleared only by deinit; while false, a disconnect is neither reported
     * nor followed by a reconnect.
     */
    private boolean needRetry = true;

    public interface Callback {
        void onQTKAction(String act);

        void onQTKDisconnected();
    }

    private EncryptionService encryptionService;

    @Inject
    public QTKWebSocket() {
    }

    /**
     * Creates the EncryptionService on first use and keeps it for every later login.
     */
    private EncryptionService getEncryption() {
        if (encryptionService == null) {
            encryptionService = new EncryptionService();
        }
        return encryptionService;
    }

    public QTKWebSocket setCallback(Callback listener) {
        mCallback = listener;
        return this;
    }

    public QTKWebSocket init(String deviceKeyChain, String sessionKey, String displayName) {
        // One random UUID per init, shared by every login this listener sends, including the ones
        // sent after reconnects.
        String key = UUID.randomUUID().toString();

        needRetry = true;
        mSocketListener = new WebSocketAdapter() {
            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                AppLogger.d("QTK connected");
                // A successful connect ends the reconnect loop started by an earlier disconnect.
                stopRetry();

                Map<String, String> login = new LinkedHashMap<>();
                login.put("service", "login");
                login.put("deviceKeyChain", deviceKeyChain);
                login.put("sessionKey", sessionKey);
                login.put("displayName", displayName);
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                websocket.sendText(encrypt(gson.toJson(login).getBytes(StandardCharsets.UTF_8), key));

                // Pings every 5000 ms from here on; deinit sets the interval back to 0.
                websocket.setPingInterval(5 * 1000)
                        .sendPing();
            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                AppLogger.d("QTK connect error: " + exception.getLocalizedMessage());
                // Only reports the failure. A reconnect timer that is already running keeps firing
                // every 5 s, so the attempt is simply made again.
                if (websocket == mSocket && mCallback != null) {
                    mCallback.onQTKDisconnected();
                }
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                AppLogger.d("QTK disconnected: " + (closedByServer ? "by server" : ""));
                // A socket that deinit closed, or that a newer one replaced, is not reported again.
                if (websocket != mSocket) {
                    return;
                }
                // After deinit needRetry is false, so the callback is skipped and retry only
                // cancels the timer.
                if (needRetry && mCallback != null) {
                    mCallback.onQTKDisconnected();
                }
                retry();
            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                AppLogger.d("QTK on TextMessage : " + text);
                try {
                    // Expects a JSON object: {"action":"refresh"} gives onQTKAction("refresh"),
                    // and a message without action is ignored. Text that is not a JSON object
                    // throws and is only logged.
                    JsonElement action = JsonParser.parseString(text).getAsJsonObject().get("action");
                    if (action != null && mCallback != null) {
                        mCallback.onQTKAction(action.getAsString());
                    }
                } catch (Exception e) {
                    AppLogger.d("QTK on TextMessage : casting error" + e.getLocalizedMessage());
                }
            }
        };

        return this;
    }

    /**
     * Each call builds a new socket and makes it current, so later callbacks from the previous one
     * are ignored. It attaches the listener built by init, so init comes first.
     */
    public void connect(String url) {
        mURL = url;
        try {
            mSocket = new WebSocketFactory().createSocket(mURL);
            mSocket.addListener(mSocketListener);
            mSocket.connectAsynchronously();
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null".
            FirebaseCrashlytics.getInstance().log(String.valueOf(e.getLocalizedMessage()));
            AppLogger.d("QTK socket create: " + e.getLocalizedMessage());
        }
    }

    /**
     * The result is the first UUID group, then the encrypted Base64, then the last group. With key
     * 123e4567-e89b-12d3-a456-426614174000 the text starts with 123e4567 and ends with
     * 426614174000, and 426614174000 is also the key given to EncryptionService. Base64.DEFAULT
     * wraps long output and ends with a newline, and those bytes are encrypted too.
     */
    private String encrypt(byte[] message, String key) {
        byte[] base64Str = Base64.encode(message, Base64.DEFAULT);
        String[] keys = key.split("-");
        return keys[0] + getEncryption().encrypt(base64Str, keys[4]) + keys[4];
    }

    /**
     * Replaces any running timer. The first connect runs 5 s after the disconnect, then one every
     * 5 s on the timer's thread until onConnected or deinit cancels it.
     */
    private void retry() {
        if (!needRetry) {
            stopRetry();
            return;
        }
        stopRetry();
        mReconnectTimer = new Timer();
        mReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                connect(mURL);
            }
        }, 5000, 5000);
    }

    private void stopRetry() {
        if (mReconnectTimer != null) {
            mReconnectTimer.cancel();
        }
    }

    public void deinit() {
        // Cleared before disconnecting, so the onDisconnected that follows neither reports nor
        // reconnects.
        needRetry = false;
        stopRetry();
        if (mSocket != null) {
            // An interval of 0 stops the pings started in onConnected.
            mSocket.setPingInterval(0);
            AppLogger.d("self QTK socket disconnect");
            mSocket.disconnect();
        }
    }
}
