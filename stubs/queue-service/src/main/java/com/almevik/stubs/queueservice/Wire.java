// Stand-in for the restaurant's queue service: the body encryption the kiosk app uses on every
// call (lookup with an MD5-derived key, everything else with a SHA-256-derived key).
package com.almevik.stubs.queueservice;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Wire {
    /** The shared constant both sides append to a key group before hashing; part of the protocol. */
    static final String COMMON_KEY = "COMMON_KEY_PLACEHOLDER";

    /** A decrypted request: its JSON and the first key group, under which the reply is sealed. */
    record Opened(String json, String replyGroup) {}

    private Wire() {}

    /**
     * Opens "first8 + Base64(AES(Base64(json))) + last12": the request key comes from the last
     * group. Base64 text may carry line breaks (Android's DEFAULT flag), so it is decoded leniently.
     */
    static Opened open(String body, boolean lookup) throws GeneralSecurityException {
        if (body == null || body.length() < 21) {
            throw new GeneralSecurityException("body too short");
        }
        String first = body.substring(0, 8);
        String last = body.substring(body.length() - 12);
        byte[] sealed = Base64.getMimeDecoder().decode(body.substring(8, body.length() - 12));
        byte[] inner = cipher(Cipher.DECRYPT_MODE, last, lookup).doFinal(sealed);
        return new Opened(new String(Base64.getMimeDecoder().decode(inner), UTF_8), first);
    }

    /** Seals a reply: Base64(AES(json)) under the key from the request's first group. */
    static String seal(String json, String group, boolean lookup) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, group, lookup).doFinal(json.getBytes(UTF_8)));
    }

    /** AES/ECB/PKCS#7 (the JDK's PKCS5Padding is the same padding for AES). */
    static Cipher cipher(int mode, String group, boolean lookup) throws GeneralSecurityException {
        MessageDigest md = MessageDigest.getInstance(lookup ? "MD5" : "SHA-256");
        String hex = HexFormat.of().formatHex(md.digest((group + COMMON_KEY).getBytes(UTF_8)));
        String key = hex.substring(hex.length() / 2 - 8, hex.length() / 2 + 8);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(US_ASCII), "AES"));
        return c;
    }
}
