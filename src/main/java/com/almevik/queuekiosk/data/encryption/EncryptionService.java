/*
 * Encrypts byte messages with AES into Base64 text and decrypts such text back into a UTF-8
 * string. Each call derives its AES key by hashing the caller's key joined to the common key. The
 * constructor looks up one Cipher, and every call re-initialises it, so calls on the same instance
 * must not overlap. Both methods return null on any failure.
 */
package com.almevik.queuekiosk.data.encryption;

import android.util.Base64;

import com.almevik.queuekiosk.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionService {
    private final String commonKey = "COMMON_KEY_PLACEHOLDER";
    /**
     * If the lookup fails this stays null, and each method then fails inside its try block and
     * returns null.
     */
    private Cipher cipher;

    public EncryptionService() {
        try {
            // The provider is requested by the name "BC". PKCS7 padding accepts any message length
            // and rounds the output up to whole 16-byte blocks.
            this.cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        } catch (Exception e) {
            AppLogger.e(e, "No cipher: every encrypt and decrypt gives null.");
        }
    }

    public String encrypt(byte[] message, String key) {
        try {
            String k1 = parseKey(key + commonKey);
            SecretKeySpec encodedKey = new SecretKeySpec(k1.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, encodedKey);

            byte[] encrypted = cipher.doFinal(message);
            // DEFAULT Base64 inserts line breaks, so the returned text can contain newlines.
            // decrypt decodes with the same flag.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);

        } catch (Exception e) {
            AppLogger.d("encryption" + e.getLocalizedMessage());
            return null;
        }
    }

    public String decrypt(byte[] message, String key) {
        try {
            String k1 = parseKey(key + commonKey);
            SecretKeySpec encodedKey = new SecretKeySpec(k1.getBytes(), "AES");

            cipher.init(Cipher.DECRYPT_MODE, encodedKey);

            // The input bytes are the Base64 text that encrypt returns, not raw ciphertext.
            byte[] decoded = Base64.decode(message, Base64.DEFAULT);
            byte[] plainText = cipher.doFinal(decoded);
            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppLogger.d("decryption" + e.getLocalizedMessage());
            return null;
        }
    }

    // Takes the middle 16 characters of the SHA-256 hex digest as the AES key
    private String parseKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        SHA256HashService hashService = new SHA256HashService();
        String hashedKey = hashService.hash(key);
        return hashedKey.substring(hashedKey.length() / 2 - 8, hashedKey.length() / 2 + 8);
    }
}
