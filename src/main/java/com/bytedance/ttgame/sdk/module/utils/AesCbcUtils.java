/*
 * Encrypts and decrypts text with AES in CBC mode under one key and IV per install, and makes
 * random client codes. encrypt and decrypt each build a fresh Cipher through cipher, which takes
 * the key and IV from keyAndIv. The first call of keyAndIv creates both and stores them as Base64
 * in private preferences; later calls read them back. Any exception in either direction gives null
 * instead of propagating.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC text encryption (Base64 out, Base64 in) with this install's key, and the install's client
 * code. The key and IV are made once per install and kept in the app's private preferences.
 * A failure gives null.
 */
public class AesCbcUtils {
    private static final String PREFS = "gsdk_aes_cbc";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /** A new random client code: 32 hex digits. */
    public static String getClientCode() {
        // A random UUID without its four hyphens; each call gives a new one, and nothing is
        // stored.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String encrypt(String data) {
        if (data == null) return null;
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data) {
        if (data == null) return null;
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE);
            // Invalid Base64, a different key or bad padding all throw here and end up as null.
            byte[] out = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[][] keyAndIv = keyAndIv();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyAndIv[0], "AES"), new IvParameterSpec(keyAndIv[1]));
        return cipher;
    }

    /**
     * synchronized so that two first calls cannot each create and store a different key.
     */
    private static synchronized byte[][] keyAndIv() {
        Context context = ModuleManager.INSTANCE.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString("key", null);
        String iv = prefs.getString("iv", null);
        if (key == null || iv == null) {
            SecureRandom random = new SecureRandom();
            byte[] k = new byte[16];
            byte[] v = new byte[16];
            random.nextBytes(k);
            random.nextBytes(v);
            key = Base64.encodeToString(k, Base64.NO_WRAP);
            iv = Base64.encodeToString(v, Base64.NO_WRAP);
            // apply writes to disk later, but the in-memory preferences already hold the new
            // values, so the next call reads the same key.
            prefs.edit().putString("key", key).putString("iv", iv).apply();
        }
        return new byte[][]{Base64.decode(key, Base64.NO_WRAP), Base64.decode(iv, Base64.NO_WRAP)};
    }
}
