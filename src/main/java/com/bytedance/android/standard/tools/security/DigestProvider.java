/*
 * Hex digests of strings and byte arrays; every public path ends in digest(), and null input or
 * any failure returns null.
 */
package com.bytedance.android.standard.tools.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hex digests of text and bytes; MD5 unless an algorithm name is given. */
public final class DigestProvider {
    private DigestProvider() {
    }

    public static String digestText(String plainText) {
        return digestTextWith(plainText, "MD5");
    }

    public static String digestTextWith(String plainText, String type) {
        if (plainText == null) return null;
        // Text is encoded as UTF-8, so the digest does not depend on the platform's default
        // charset.
        return digest(plainText.getBytes(StandardCharsets.UTF_8), type);
    }

    public static String digestBytes(byte[] data) {
        return data == null ? null : digest(data, "MD5");
    }

    private static String digest(byte[] data, String type) {
        try {
            // An unknown algorithm name throws inside the try and yields null.
            byte[] d = MessageDigest.getInstance(type).digest(data);
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
