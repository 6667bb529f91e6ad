/*
 * Encrypts and decrypts with AES through the BouncyCastle provider and carries the ciphertext as
 * one line of Base64 text, with overloads for String and byte input. Each public method registers
 * the provider, derives a 16-character key from an MD5 hex digest of the caller's key joined to
 * the common key, builds a fresh Cipher and runs a single pass. Instances therefore keep no
 * mutable state between calls. On failure the encrypt methods return an empty string, while the
 * decrypt methods return null.
 */
package com.almevik.queuekiosk.data.encryption;

import android.util.Base64;

import com.almevik.queuekiosk.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class LookupServerEncryption {

    private final String commonKey = "COMMON_KEY_PLACEHOLDER";

    public LookupServerEncryption() {
    }

    public String encrypt(String message, String key) {
        String result = "";
        try {
            // The JCA ignores a provider that is already installed, so registering on every call
            // is harmless and makes "BC" resolvable in getInstance below.
            Security.addProvider(new BouncyCastleProvider());
            byte[] rawMessage = message.getBytes(StandardCharsets.UTF_8);

            String k1 = parseKey(key + commonKey);
            SecretKeySpec encodedKey = new SecretKeySpec(k1.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, encodedKey);

            // PKCS7 padding rounds up to whole 16-byte blocks, so a 20-byte message gets a 32-byte
            // buffer. update fills the first outLength bytes, and doFinal writes the padded tail
            // after them.
            byte[] output = new byte[cipher.getOutputSize(rawMessage.length)];
            int outLength = cipher.update (rawMessage, 0, rawMessage.length, output, 0);
            cipher.doFinal(output, outLength);
            // Android Base64 without NO_WRAP breaks long output into lines, so the newlines are
            // stripped to return a single line.
            result = Base64.encodeToString(output, Base64.NO_CLOSE).replace("\n", "");

        } catch (Exception e) {
            // A failure yields the empty string, not null.
            return result;
        }

        return result;
    }

    public String encrypt(byte[] message, String key) {
        String result = "";
        try {
            Security.addProvider(new BouncyCastleProvider());

            String k1 = parseKey(key + commonKey);
            SecretKeySpec encodedKey = new SecretKeySpec(k1.getBytes(), "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, encodedKey);

            byte[] output = new byte[cipher.getOutputSize(message.length)];
            int outLength = cipher.update (message, 0, message.length, output, 0);
            cipher.doFinal(output, outLength);
            result = Base64.encodeToString(output, Base64.NO_CLOSE).replace("\n", "");

            return result;

        } catch (Exception e) {
            AppLogger.e(e, "Failed to encrypt the message(" + message + ").");
            return result;
        }

    }

    public String decrypt(String message, String key) {
        try {
            Security.addProvider(new BouncyCastleProvider());

            String k1 = parseKey(key + commonKey);
            SecretKeySpec encodedKey = new SecretKeySpec(k1.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, encodedKey);

            // Malformed Base64, a wrong key or bad padding throws here or in doFinal, and the
            // method then falls through to the null return below.
            byte[] decoded = Base64.decode(message, Base64.NO_CLOSE);
            byte[] plainText = cipher.doFinal(decoded);

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like the String overload, except that the Base64 text arrives as bytes.
     */
    public String decrypt(byte[] message, String key) {
        try {
            Security.addProvider(new BouncyCastleProvider());

            String k1 = parseKey(key + commonKey);
            SecretKeySpec encodedKey = new SecretKeySpec(k1.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, encodedKey);

            byte[] decoded = Base64.decode(message, Base64.NO_CLOSE);
            byte[] plainText = cipher.doFinal(decoded);

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Takes the middle 16 characters of the MD5 hex digest as the AES key
    private String parseKey(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // A successful md5 returns 32 hex characters, so this keeps characters 8 through 23. Those
        // 16 ASCII characters become 16 key bytes, which makes an AES-128 key.
        String hashedKey = md5(key);
        return hashedKey.substring(hashedKey.length() / 2 - 8, hashedKey.length() / 2 + 8);
    }

    private String md5(String s) {
        String md5 = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte digestion[] = digest.digest();
            int byteIterator;
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byteIterator = 0; byteIterator < digestion.length; byteIterator++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, which prints as
                // "ff" with no sign extension. The loop below pads single digits, so 0x0a becomes
                // "0a" and every byte adds exactly two characters.
                String h = Integer.toHexString(0xFF & digestion[byteIterator]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }
}
