/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 text. There are two
 * matching pairs: a CBC pair that always uses one IV built from a constant, and an ECB pair that
 * uses no IV. Text made by one pair decodes only with the other method of the same pair and the
 * same key string. In every method the key string's default-charset bytes become the AES key. Any
 * failure is printed and turned into a null return rather than thrown. getEmbeddedKey supplies a
 * key string taken from an embedded Base64 constant.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers (CBC with a fixed IV, and ECB) working on Base64 text.
 */
public class AesCipher {
    // Hot-fix hook: every method asks PatchProxy first and returns its result when patched.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_ENCODED = "YXFiMDQ1OGMyYjI2Mjk0OWI4";
    private static final String IV_VALUE = "MAAAYAAAAAAAAABg";
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORM_CBC = "AES/CBC/PKCS5Padding";
    private static final String TRANSFORM_ECB = "AES/ECB/PKCS5Padding";

    static String getEmbeddedKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "848733bb36759ae1a70c623d0b845e1a");
        if (result != null) {
            return (String) result.result;
        }
        // The constant is Base64-decoded and read with the default charset, and the first two
        // characters of the result are dropped before it is returned.
        byte[] bytesKey = Base64.decode(KEY_ENCODED, Base64.DEFAULT);
        String key = new String(bytesKey);
        return key.substring(2);
    }

    public static String encryptCbc(String plainText, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText, key}, null, changeQuickRedirect, true,
                "ba2b8239e18317f174e0d061b0f4067a");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // The key bytes must be a valid AES key length. Otherwise init throws, and the catch
            // below turns that into a null return.
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORM_CBC);
            // The IV comes from the same constant on every call, so decryptCbc can rebuild it
            // without any IV stored next to the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,
                    new IvParameterSpec(IV_VALUE.getBytes()));
            byte[] bytesEncrypted =
                    cipher.doFinal(plainText.getBytes());
            // Base64.DEFAULT wraps long output and adds a trailing newline, and Base64.decode in
            // the decrypt methods accepts that.
            return Base64.encodeToString(bytesEncrypted, Base64.DEFAULT);
        } catch (Exception e) {
            // Any exception ends here, including a NullPointerException from a null plainText or
            // key, so callers only ever see null.
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptCbc(String encryptedText, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedText, key}, null, changeQuickRedirect, true,
                "75f6391439eff9c53e5396e9dbbb070b");
        if (result != null) {
            return (String) result.result;
        }
        // Null or empty input returns null before any Base64 or cipher work.
        if (TextUtils.isEmpty(encryptedText)) {
            return null;
        }
        try {
            byte[] bytesEncrypted = Base64.decode(encryptedText, Base64.DEFAULT);
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORM_CBC);
            cipher.init(Cipher.DECRYPT_MODE, secretKey,
                    new IvParameterSpec(IV_VALUE.getBytes()));
            // With a wrong key or changed ciphertext, the padding check usually throws here, and
            // the method returns null.
            byte[] bytesDecrypted = cipher.doFinal(bytesEncrypted);
            return new String(bytesDecrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptEcb(String plainText, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText, key}, null, changeQuickRedirect, true,
                "29022d59d54788ed1584e0003beac2d7");
        if (result != null) {
            return (String) result.result;
        }
        try {
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORM_ECB);
            // ECB takes no IV, so equal 16-byte plaintext blocks under one key give equal
            // ciphertext blocks.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytesEncrypted =
                    cipher.doFinal(plainText.getBytes());
            return Base64.encodeToString(bytesEncrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static String decryptEcb(String encryptedText, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedText, key}, null, changeQuickRedirect, true,
                "7ff89159ebccd99f2fcdf841b352b273");
        if (result != null) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(encryptedText)) {
            return null;
        }
        try {
            byte[] bytesEncrypted = Base64.decode(encryptedText, Base64.DEFAULT);
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORM_ECB);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] bytesDecrypted = cipher.doFinal(bytesEncrypted);
            return new String(bytesDecrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
