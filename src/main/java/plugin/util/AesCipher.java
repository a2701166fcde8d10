/*
 * Decrypts and encrypts strings with AES/CBC/PKCS5Padding, deriving both the key and the IV from
 * the MD5 hex digest of a key string built from DEFAULT_KEY and an optional caller key. The two
 * decrypt entry points choose the key string and pass it to aesDecrypt, while aesEncrypt builds
 * its own. Failures surface as the original exception, rethrown unchecked through sneakyThrow.
 */
package plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.LogBuilder;

public class AesCipher {
    public static String DEFAULT_KEY = "YOUR_AES_KEY";

    public static String decryptWithOptionalKey(String needDecrypt, String customerKey) {
        // A non-empty customerKey is joined with DEFAULT_KEY and hashed by hashConcat, so
        // aesDecrypt hashes that hex digest a second time; a null or empty customerKey uses
        // DEFAULT_KEY alone.
        if (!TextUtils.isEmpty(customerKey))
            return aesDecrypt(needDecrypt, Md5Utils.hashConcat(customerKey, DEFAULT_KEY));
        return aesDecrypt(needDecrypt, DEFAULT_KEY);
    }

    public static String aesDecrypt(String needDecrypt, String key) {
        try {
            // The 32-character hex digest splits into a 16-character IV and a 16-character key,
            // which as ASCII bytes give a 128-bit AES key; a null digest makes substring throw,
            // and that exception is rethrown.
            String md5Key = Md5Utils.md5(key);
            String sIv = md5Key.substring(0, 16);
            String sKey = md5Key.substring(16, md5Key.length());
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
            // decrypt
            byte[] encrypted1 = Base64.decode(needDecrypt, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static String decryptWithSuffixKey(String customerKey, String needDecrypt) {
        // Unlike decryptWithOptionalKey, the key string here is customerKey followed by
        // DEFAULT_KEY, and it is hashed only once, inside aesDecrypt.
        if (!TextUtils.isEmpty(customerKey))
            return aesDecrypt(needDecrypt, LogBuilder.start(customerKey)
                  .append(DEFAULT_KEY)
                  .toString());
        return aesDecrypt(needDecrypt, DEFAULT_KEY);
    }

    public static String aesEncrypt(String needEncrypt, String customerKey) {
        try {
            // md5 加密
            String md5Key = Md5Utils.md5(!TextUtils.isEmpty(customerKey) ? LogBuilder.appendPair(new StringBuilder(), DEFAULT_KEY, customerKey) : DEFAULT_KEY);
            String sIv = md5Key.substring(0, 16);
            String sKey = md5Key.substring(16, md5Key.length());
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
            // encrypt
            byte[] encrypted1 = needEncrypt.getBytes();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted1);
            // The output uses the URL-safe Base64 alphabet with no line breaks.
            return Base64.encodeToString(original, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
