// Stand-in for the hot-patch runtime's digest helper (outside code, not served by any registry).
package com.meituan.robust;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class PatchDigestUtil {
    private PatchDigestUtil() {
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes; null for null text. */
    public static String md5Hex(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
