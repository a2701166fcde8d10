package com.bytedance.cloudplay.bussiness;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The cloud-play message packets' encoding, written from its callers (BaseMsgManager, DebugManager):
 * a packet's data travels as Base64 of its UTF-8 text. The tree holds no key for this cipher, so
 * none is applied. Either direction answers null for input it cannot code.
 */
public class CryptUtils {

    public static String encrypt(String msg) {
        if (msg == null) {
            return null;
        }
        return Base64.encodeToString(msg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String msg) {
        if (msg == null) {
            return null;
        }
        try {
            return new String(Base64.decode(msg, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
