package com.bytedance.common.utility;

/** String helpers. */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static final int XOR_KEY = 5;

    /** The text's UTF-8 bytes, each xor-ed with a key, as hex; decryptWithXor reverses it. */
    public static String encryptWithXor(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", (b ^ XOR_KEY) & 0xff));
        }
        return hex.toString();
    }

    /** The text encryptWithXor made; null for anything that is not such hex. */
    public static String decryptWithXor(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) ^ XOR_KEY);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
