package com.almevik.queuekiosk.data.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex SHA-256 of a string's UTF-8 bytes, from which EncryptionService cuts its key.
 */
public class SHA256HashService {

    public String hash(String s) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder hexString = new StringBuilder();
        for (byte b : digest) {
            hexString.append(String.format("%02x", b & 0xFF));
        }
        return hexString.toString();
    }
}
