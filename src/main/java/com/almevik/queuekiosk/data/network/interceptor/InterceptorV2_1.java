/*
 * Encrypts each outgoing OkHttp request body and decrypts the matching reply with a fresh key for
 * every call. intercept makes an upper-case random UUID. encryptRequest Base64-encodes the body,
 * encrypts it with the UUID's last group and sends the ciphertext framed by the first and last
 * groups. decryptResponse then decrypts the reply with the first group. Both steps run inside one
 * intercept call, so each reply is decrypted with the key that encrypted its own request.
 */
package com.almevik.queuekiosk.data.network.interceptor;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.almevik.queuekiosk.BuildConfig;
import com.almevik.queuekiosk.data.encryption.EncryptionService;
import com.almevik.queuekiosk.util.AppLogger;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class InterceptorV2_1 implements Interceptor {
  public static final String TAG = InterceptorV2_1.class.getSimpleName();
  private EncryptionService encryptionService = new EncryptionService();
  /**
   * The user agent is built on first use and then reused by every instance, since its parts do not
   * change while the app runs.
   */
  private static String mUserAgent;

  private static String getUserAgent() {
    if (mUserAgent == null) {
      mUserAgent = "QueueKiosk/{App Version} ({Package Name}; android {Android Version})"
              .replace("{App Version}", "1.5.2")
              .replace("{Package Name}", BuildConfig.APPLICATION_ID)
              .replace("{Android Version}", String.valueOf(Build.VERSION.SDK_INT));
    }
    return mUserAgent;
  }

  public InterceptorV2_1() {
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // A UUID string has five hyphen-separated hex groups of 8, 4, 4, 4 and 12 characters. Only
    // keys[0] (8 characters) and keys[4] (12 characters) are used later.
    final String key = UUID.randomUUID().toString().toUpperCase();

    Request encryptedRequest;
    try {
      encryptedRequest = encryptRequest(chain.request(), key);
    } catch (IOException e) {
      AppLogger.e(String.format("%s|%s|%s|%s", TAG, "intercept", "encrypt", e.getLocalizedMessage()));
      throw e;
    }

    try {
      // The reply is decrypted whatever its status code; the code is only logged.
      return decryptResponse(chain.proceed(encryptedRequest), key);
    } catch (IOException e) {
      AppLogger.e(String.format("%s|%s|%s|%s", TAG, "intercept", "proceed", e.getLocalizedMessage()));
      throw e;
    }
  }

  private Request encryptRequest(Request originalRequest, String key) throws IOException {
    // A request body is required. It is copied whole into a buffer so that it can be replaced by
    // the encrypted string.
    RequestBody req = originalRequest.body();
    Buffer buffer = new okio.Buffer();
    req.writeTo(buffer);
    byte[] rawData = buffer.readByteArray();
    AppLogger.d(String.format("%s|%s|%s|%s",TAG, "request", new String(rawData), key));

    MediaType contentType = MediaType.parse("application/json; charset=utf-8");
    String encryptedData = encryptV2_1(rawData, key);
    AppLogger.d(String.format("%s|%s|%n%s",TAG, "request encrypted", encryptedData));

    RequestBody encryptedReq = RequestBody.create(contentType, encryptedData);

    // Content-Type and Content-Length are rewritten so that they describe the new string body
    // rather than the original plaintext.
    return originalRequest.newBuilder()
            .header("User-Agent", getUserAgent())
            .header("Content-Type", encryptedReq.contentType().toString())
            .header("Content-Length", String.valueOf(encryptedReq.contentLength()))
            .method(originalRequest.method(), encryptedReq)
            .build();
  }

  private Response decryptResponse(final Response response, String key) throws IOException {
    AppLogger.d("### %s|%s|%d", TAG, "response received with code", response.code());

    String contentType = response.header("Content-Type");
    if (TextUtils.isEmpty(contentType)) {
      contentType = "application/json";
    }
    ResponseBody body = response.body();
    // bytes() reads and closes the original body, which is why a new body is attached to the
    // response below.
    byte[] rawData = body.bytes();

    if (encryptionService == null) {
      throw new IllegalArgumentException("No decryption strategy!");
    }

    String decryptedString = decryptV2_1(rawData, key);

    // A null result from decrypt becomes an IOException, which intercept logs and rethrows to the
    // caller.
    if (decryptedString == null) {
      AppLogger.e(String.format("%s|%s|%s",TAG, "response decrypt failed", key));
      throw new IOException("response decrypt failed");
    }
    AppLogger.d(String.format("%s|%s|%s",TAG, "response", decryptedString));

    Response.Builder builder = response.newBuilder();
    builder.body(ResponseBody.create(MediaType.parse(contentType), decryptedString));

    return builder.build();
  }

  private String encryptV2_1(byte[] data, String key) throws IOException {
    final byte[] inputData = Base64.encode(data, Base64.DEFAULT);
    String[] keys = key.split("-");
    String encryptedData = "";
    try {
      // If encrypt throws, the exception is only printed and encryptedData stays empty, so no
      // IOException follows. Only a null return from encrypt stops the request.
      encryptedData = encryptionService.encrypt(inputData, keys[4]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (encryptedData == null) {
      throw new IOException("request encrypt failed");
    }
    // The frame is 8 characters + ciphertext + 12 characters, so it is always 20 characters longer
    // than the ciphertext.
    return keys[0] + encryptedData + keys[4];
  }

  private String decryptV2_1(byte[] data, String key) {
    String[] keys = key.split("-");
    // Replies use keys[0], the leading group of the frame, not the keys[4] that encrypted the
    // request.
    return encryptionService.decrypt(data, keys[0]);
  }
}
