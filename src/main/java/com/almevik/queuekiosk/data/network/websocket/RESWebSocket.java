/*
 * Keeps one encrypted WebSocket session to a server and turns its JSON text messages into callback
 * events. Callers set a Callback, call init with the login values to build the listener, then call
 * connect with a URL. On each successful connection the listener sends an encrypted login message
 * and starts 5-second pings. Server messages are parsed into RESMessageModel and routed by their
 * action field to the matching Callback method. A disconnect starts a repeating 5-second reconnect
 * timer that reuses the stored URL and listener until a connection succeeds or deinit stops it.
 */
package com.almevik.queuekiosk.data.network.websocket;

import android.util.Base64;

import com.almevik.queuekiosk.data.encryption.EncryptionService;
import com.almevik.queuekiosk.data.network.model.request.RESLoginRequest;
import com.almevik.queuekiosk.data.network.websocket.model.RESMessageModel;
import com.almevik.queuekiosk.data.network.websocket.model.TicketItem;
import com.almevik.queuekiosk.data.network.websocket.model.TicketSetting;
import com.almevik.queuekiosk.util.AppLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;
import com.neovisionaries.ws.client.WebSocketState;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RESWebSocket {

    /**
     * Stored by connect so that reconnect attempts reach the same endpoint.
     */
    private String mURL;
    /**
     * Replaced on every connect; deinit and the reconnect timer act on whichever socket is
     * current.
     */
    private WebSocket mSocket;
    /**
     * Built by init and attached to every socket that connect creates, so init must run before the
     * first connect.
     */
    private WebSocketListener mSocketListener;
    /**
     * Static, so all instances share it; a cancelled Timer cannot be rescheduled, which is why
     * retry builds a new one each time.
     */
    private static Timer mReconnectTimer;
    private Callback mCallback;
    /**
     * Counts ping frames received since the last pong; onPongFrame resets it to zero and
     * onPingFrame reports a disconnect once it passes 5.
     */
    private int pingCount = 0;
    /**
     * Cleared by deinit so that the disconnect it causes schedules no reconnects; init sets it
     * again.
     */
    private boolean needRetry = true;

    /**
     * Receives connection-loss and server events; each call is skipped while no callback is set.
     */
    public interface Callback {
        void onRESDisconnected();

        void onTicketRefresh(RESMessageModel model);
        void onUpdateTicketSetting(TicketSetting model);
        void onUpdateCurrentTicket(TicketItem model);
        void onUnpaired();
    }

    private EncryptionService encryptionService;

    @Inject
    public RESWebSocket() {
    }

    /**
     * Creates the EncryptionService on first use and reuses it for every later message.
     */
    private EncryptionService getEncryption() {
        if (encryptionService == null) {
            encryptionService = new EncryptionService();
        }
        return encryptionService;
    }

    /**
     * Returns this so setup can be chained, for example setCallback(cb).init(keyChain,
     * session).connect(url).
     */
    public RESWebSocket setCallback(Callback listener) {
        mCallback = listener;
        return this;
    }

    public RESWebSocket init(String deviceKeyChain, String sessionKey) {
        // One random UUID is made per init call, so every login this listener sends, including
        // those after reconnects, uses the same key until init runs again.
        String key = UUID.randomUUID().toString();

        needRetry = true;
        mSocketListener = new WebSocketListener() {
            @Override
            public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
                AppLogger.d("RES state change: to " + newState.name());
            }

            @Override
            public void onConnected(final WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                AppLogger.d("RES connected");
                AppLogger.d(headers.toString());
                // Cancels any pending reconnect timer once a connection succeeds, which ends the
                // 5-second retry loop.
                stopRetry();

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String loginRequestJson = gson.toJson(new RESLoginRequest(deviceKeyChain, sessionKey));
                AppLogger.d("RESLogin");
                // The login is sent on every connect, so the server sees a fresh login after each
                // reconnect.
                websocket.sendText(encrypt(loginRequestJson.getBytes("UTF-8"), key));

                // From here on the library pings every 5 seconds, and each pong resets pingCount.
                websocket.setPingInterval(5 * 1000)
                        .sendPing();

            }

            @Override
            public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                AppLogger.d("RES connect error: " + exception.getLocalizedMessage());
                // A failed connect only notifies the callback; this handler does not call retry
                // itself.
                if (mCallback != null) {
                    mCallback.onRESDisconnected();
                }
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                AppLogger.d("RES disconnected: " + (closedByServer ? "by server" : ""));
                // Starts the reconnect loop unless deinit has cleared needRetry.
                retry();
            }

            @Override
            public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) throws Exception {
                AppLogger.d("RES on TextMessage error: " + cause.getLocalizedMessage());
            }

            @Override
            public void onTextMessage(WebSocket websocket, String text) throws Exception {
                AppLogger.d("RES on TextMessage : " + text);
                if (text == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // JSON parse failures, and a null action (a switch on a null String throws
                    // NullPointerException), end in the catch below and are only logged.
                    RESMessageModel resMessage = gson.fromJson(text, RESMessageModel.class);
                    // Actions other than the four listed here are ignored.
                    switch (resMessage.getAction()) {
                       case "refresh":
                            if (mCallback != null) {
                                // refresh hands over the whole parsed message, while the other
                                // actions pass only the nested part they carry.
                                mCallback.onTicketRefresh(resMessage);
                            }
                            break;
                        case "updateTicketSetting":
                            if (mCallback != null) {
                                mCallback.onUpdateTicketSetting(resMessage.getTicketSetting());

                            }
                            break;
                        case "updateCurrentTicket":
                            if (mCallback != null) {
                                mCallback.onUpdateCurrentTicket(resMessage.getCurrentTicket());
                            }
                            break;
                        case "unpair":
                            if (mCallback != null) {
                                mCallback.onUnpaired();
                            }
                            break;
                    }
                } catch (Exception e) {
                    AppLogger.d("RES on TextMessage : casting error" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
                AppLogger.d("RES on error: " + cause.getLocalizedMessage());
            }

            @Override
            public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
            }

            @Override
            public void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) throws Exception {
            }

            @Override
            public void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] compressed) throws Exception {
            }

            @Override
            public void onTextMessage(WebSocket websocket, byte[] data) throws Exception {
            }

            @Override
            public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {

            }

            @Override
            public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onFrameSent(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {

            }

            @Override
            public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {

            }

            @Override
            public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {

            }

            @Override
            public void onUnexpectedError(WebSocket websocket, WebSocketException cause) throws Exception {

            }

            @Override
            public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {
            }

            @Override
            public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {


            }

            @Override
            public void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onTextFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                // Starting from 0, the sixth ping without a pong in between makes pingCount 6,
                // which is above 5, so onRESDisconnected fires then and on every further ping
                // until a pong arrives.
                pingCount++;
                if (pingCount > 5) {
                    if (mCallback != null) {
                        mCallback.onRESDisconnected();
                    }
                }
            }

            @Override
            public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                AppLogger.d("%s RES pong frame received ", websocket.toString());
                pingCount = 0;
            }

            @Override
            public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {

            }

            @Override
            public void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) throws Exception {

            }
        };

        return this;
    }


    public void connect(String url) {
        mURL = url;
        try {
            mSocket = new WebSocketFactory().createSocket(mURL);
            mSocket.addListener(mSocketListener);
            mSocket.connectAsynchronously();
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().log(String.valueOf(e.getLocalizedMessage()));
            AppLogger.d("RES socket create: " + e.getLocalizedMessage());
        }
    }


    /**
     * Base64-encodes the message, encrypts it with the last dash-separated group of the UUID key,
     * and wraps the result in the key's first and last groups. For key
     * aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee the text is aaaaaaaa + ciphertext + eeeeeeeeeeee.
     * Base64.DEFAULT inserts a line break every 76 characters and ends with a newline, so the
     * encrypted input includes those.
     */
    private String encrypt(byte[] message, String key) {
        String encryptedRequest = "";
        //Encode utf8 to base64;
        byte[] base64Str = Base64.encode(message, Base64.DEFAULT);
        String keychain = key.split("-")[4];
        try {
            encryptedRequest = getEncryption().encrypt(base64Str, keychain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In the standard UUID text form, index 0 is the 8-character first group and index 4 the
        // 12-character last group.
        return key.split("-")[0] + encryptedRequest + key.split("-")[4];
    }

    /**
     * Runs on each disconnect; with needRetry false it only cancels any existing timer.
     */
    private void retry() {
        if (!needRetry) {
            stopRetry();
            return;
        }
        // One timer at a time: an earlier one is cancelled first.
        stopRetry();
        mReconnectTimer = new Timer();
        // The first attempt comes after 5 seconds, then one every 5 seconds until onConnected or
        // deinit cancels the timer; each tick runs on the Timer's own thread.
        mReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // An attempt still connecting is left to finish, so no socket is dropped unclosed.
                if (mSocket != null && mSocket.getState() == WebSocketState.CONNECTING) {
                    return;
                }
                // connect then builds a fresh socket with the same listener and the stored URL.
                mSocket = null;
                connect(mURL);
            }
        }, 5000, 5000);
    }

    private void stopRetry() {
        // Null until the first retry; cancelling a Timer that is already cancelled has no effect,
        // so repeated calls do nothing more.
        if (mReconnectTimer != null) {
            mReconnectTimer.cancel();
        }
    }

    /**
     * Clearing needRetry first means that when the disconnect below fires onDisconnected, retry
     * only cancels and schedules nothing.
     */
    public void deinit() {
        needRetry = false;
        stopRetry();
        if (mSocket != null) {
            // Stops the 5-second pings before the socket is closed.
            mSocket.setPingInterval(0);
            AppLogger.d("self RES socket disconnect");
            mSocket.disconnect();
        }
    }
}
