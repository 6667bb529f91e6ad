package com.almevik.queuekiosk.ui.setting;

import android.util.Base64;

import com.almevik.queuekiosk.data.encryption.EncryptionService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A tiny QTK endpoint on the loopback for tests: answers every post with the given message code in
 * the app's encrypted form, and keeps the last request's plain JSON.
 */
public final class QtkAnswer implements AutoCloseable {

    private final HttpServer mServer;
    public volatile String lastRequest;

    public QtkAnswer(int messageCode) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // The body is the key's first part (8), the encrypted Base64 of the JSON, the key's last part (12).
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            EncryptionService crypto = new EncryptionService();
            String plain = crypto.decrypt(body.substring(8, body.length() - 12).getBytes(StandardCharsets.UTF_8),
                    body.substring(body.length() - 12));
            byte[] answer = crypto.encrypt(("{\"messageCode\":" + messageCode + "}").getBytes(StandardCharsets.UTF_8),
                    body.substring(0, 8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
            lastRequest = new String(Base64.decode(plain, Base64.DEFAULT), StandardCharsets.UTF_8);
        });
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
