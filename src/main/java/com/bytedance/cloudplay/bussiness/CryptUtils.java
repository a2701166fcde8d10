package com.bytedance.cloudplay.bussiness;

import android.util.Base64;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the cloud-game message packets: AES (ECB, PKCS#5 padding) over the UTF-8 text,
 * carried as Base64 text. The key is no part of the code: it is a setting, the Base64 text of an
 * AES key (16, 24 or 32 bytes) under "cloud_game_msg_key" in the SDK config (the "app" block of
 * config.json, or RocketCn.setSDKConfig), the key the cloud container holds too. With no key set,
 * or text that does not decrypt, both answer null, which the message managers take as an empty
 * payload.
 */
public final class CryptUtils {
    private static final String KEY_SETTING = "cloud_game_msg_key";

    private CryptUtils() {
    }

    public static String encrypt(String msg) {
        byte[] data = crypt(Cipher.ENCRYPT_MODE, msg.getBytes(StandardCharsets.UTF_8));
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String msg) {
        try {
            byte[] data = crypt(Cipher.DECRYPT_MODE, Base64.decode(msg, Base64.DEFAULT));
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] crypt(int mode, byte[] data) {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        String key = main == null ? "" : main.getSdkConfig().rawConfig.optString(KEY_SETTING);
        if (key.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
