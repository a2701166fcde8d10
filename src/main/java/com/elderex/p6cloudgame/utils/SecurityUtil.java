package com.elderex.p6cloudgame.utils;

import android.content.Context;

import com.illusion.light.EffectUtil;

public class SecurityUtil {
    public static native boolean hasReady();
    public static native String rsaEncryptReturnString(Context context, String snKey, String inputData);
    public static native byte[] rsaEncryptReturnByte(Context context, String snKey, String inputData);
    public static native String rsaDecryptInBase64Str(Context context, String snKey, String inputData);
    public static native String rsaDecryptInByte(Context context, byte[] inputData, String snKey);
    public static native byte[] arc4Encrypt(Context context, byte[] inputData);
    public static native byte[] arc4Decrypt(Context context, byte[] inputData);
    public static native String generateARCKey(Context context, String xorString);
    public static native String keyEncrypt(Context context, String inputData);
    public static native String keyDecrypt(Context context, String inputData);
    public static native void clearKey();
    public static native void test(Context context);

    // Must run before the remaining static fields are initialized
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(165);
    }

    private static final String LOG_TAG = TagUtil.buildTag("SecurityUtil");

    public static String arc4Key = null;

    public static final boolean enableSecurity = true;

    public static boolean securityReady = false;

    public static boolean initComplete = false;
}
