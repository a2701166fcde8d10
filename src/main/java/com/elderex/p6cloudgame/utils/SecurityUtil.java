/*
 * Key exchange and symmetric encryption helpers. RSA with PKCS#1 padding encrypts with a peer's
 * X.509 public key or decrypts with an own PKCS#8 private key, keys and payloads passed as base64.
 * generateARCKey makes a hex session key held in the static arc4Key, which arc4Encrypt,
 * arc4Decrypt, keyEncrypt and keyDecrypt use with the ARCFOUR cipher. hasReady needs securityReady
 * as well, which generateARCKey and clearKey reset. Cipher and key errors are logged and returned
 * as null.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;

import android.util.Base64;

import com.illusion.light.EffectUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {
    /**
     * The ARC4 key is set and the game confirmed it (the key exchange is done).
     */
    public static boolean hasReady() {
        // enableSecurity is the constant true, so this reduces to securityReady with a non-null
        // key.
        return enableSecurity && securityReady && arc4Key != null;
    }

    /**
     * RSA with the peer's public key (snKey: X.509, base64), the result in base64.
     */
    public static String rsaEncryptReturnString(Context context, String snKey, String inputData) {
        byte[] out = rsaEncryptReturnByte(context, snKey, inputData);
        return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static byte[] rsaEncryptReturnByte(Context context, String snKey, String inputData) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(snKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Encrypts the UTF-8 bytes in one block; PKCS#1 padding allows at most the modulus
            // size less 11 bytes, e.g. 245 for a 2048-bit key, and longer input yields null.
            return cipher.doFinal(inputData.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "rsa encrypt failed: " + e);
            return null;
        }
    }

    /**
     * RSA with the own private key (snKey: PKCS#8, base64) of a base64 input.
     */
    public static String rsaDecryptInBase64Str(Context context, String snKey, String inputData) {
        try {
            // Only a base64 error is caught here; RSA errors are handled in rsaDecryptInByte,
            // which takes the data before the key.
            return rsaDecryptInByte(context, Base64.decode(inputData, Base64.NO_WRAP), snKey);
        } catch (IllegalArgumentException e) {
            LogUtil.e(LOG_TAG, "rsa decrypt failed: " + e);
            return null;
        }
    }

    public static String rsaDecryptInByte(Context context, byte[] inputData, String snKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(snKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(inputData), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "rsa decrypt failed: " + e);
            return null;
        }
    }

    public static byte[] arc4Encrypt(Context context, byte[] inputData) {
        return arc4(Cipher.ENCRYPT_MODE, inputData);
    }

    public static byte[] arc4Decrypt(Context context, byte[] inputData) {
        return arc4(Cipher.DECRYPT_MODE, inputData);
    }

    private static byte[] arc4(int mode, byte[] inputData) {
        // A null key means none was generated or it was cleared; null is returned without logging.
        if (arc4Key == null || inputData == null) {
            return null;
        }
        try {
            // A new cipher per call starts each message at the beginning of the key stream; the
            // key material is the hex string's UTF-8 bytes, 32 for 16 random bytes.
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(mode, new SecretKeySpec(arc4Key.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
            return cipher.doFinal(inputData);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "arc4 failed: " + e);
            return null;
        }
    }

    /**
     * A new ARC4 key: random bytes mixed (xor) with the given string, in hex. It replaces the
     * current key; it is used once the game confirms it.
     */
    public static String generateARCKey(Context context, String xorString) {
        // With a xorString, byte i is xored with its byte i mod its length, repeating a short
        // string; null or empty leaves the random bytes. E.g. 0x3c with 'A' (0x41) gives 0x7d.
        byte[] random = new byte[ARC4_KEY_LEN];
        new SecureRandom().nextBytes(random);
        byte[] xor = xorString == null ? new byte[0] : xorString.getBytes(StandardCharsets.UTF_8);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < random.length; i++) {
            int b = xor.length == 0 ? random[i] : random[i] ^ xor[i % xor.length];
            // Masking with 0xff maps negative values into 0 to 255, so each byte prints as two hex
            // digits, e.g. -1 as "ff".
            key.append(String.format("%02x", b & 0xff));
        }
        // Readiness drops before the swap, so hasReady stays false until securityReady is set
        // again.
        securityReady = false;
        arc4Key = key.toString();
        return arc4Key;
    }

    /**
     * A string under the ARC4 key, in base64 (and back).
     */
    public static String keyEncrypt(Context context, String inputData) {
        // inputData must not be null here, whereas keyDecrypt returns null for null input.
        byte[] out = arc4Encrypt(context, inputData.getBytes(StandardCharsets.UTF_8));
        return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String keyDecrypt(Context context, String inputData) {
        // Invalid base64 throws IllegalArgumentException from the decode rather than returning
        // null.
        byte[] out = inputData == null ? null : arc4Decrypt(context, Base64.decode(inputData, Base64.NO_WRAP));
        return out == null ? null : new String(out, StandardCharsets.UTF_8);
    }

    public static void clearKey() {
        arc4Key = null;
        securityReady = false;
    }

    /**
     * Logs whether a text comes back through the ARC4 key.
     */
    public static void test(Context context) {
        String text = "security test";
        // Uses the current key unchanged; with no key both steps give null and the log shows
        // false.
        LogUtil.i(LOG_TAG, "arc4 round trip: " + text.equals(keyDecrypt(context, keyEncrypt(context, text))));
    }

    // Must run before the remaining static fields are initialized
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(165);
    }

    private static final String LOG_TAG = TagUtil.buildTag("SecurityUtil");

    /**
     * Public and static, so every caller shares one key; null when none is set.
     */
    public static String arc4Key = null;

    public static final boolean enableSecurity = true;

    public static boolean securityReady = false;

    public static boolean initComplete = false;

    /**
     * Used in both RSA directions, so the peer must use PKCS#1 v1.5 padding too.
     */
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Count of random bytes; the hex key string is twice this long.
     */
    private static final int ARC4_KEY_LEN = 16;
}
