package com.almevik.queuekiosk.data.network.interceptor;

import com.almevik.queuekiosk.util.AppLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each call through AppLogger: at BODY, the request line and body, then the response code
 * and body. The response body is peeked, so the caller still reads it whole.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    private volatile Level mLevel = Level.NONE;

    public void setLevel(Level level) {
        mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
        }
        AppLogger.d("--> %s %s %s", request.method(), request.url(), buffer.readUtf8());
        Response response = chain.proceed(request);
        AppLogger.d("<-- %d %s %s", response.code(), request.url(), response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
