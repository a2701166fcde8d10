/*
 * Turns request parameters into JSON text, encrypts its bytes through TpsSdkClientEx and
 * Base64-encodes the result, and reverses this with Base64 decoding followed by
 * TpsSdkClientEx.Decrypt. The static isInit flag records whether TpsSdkClientEx.Init succeeded,
 * and encodeAndEncryptParameters(JSONObject) calls initTpsClient first while the flag is false, so
 * callers need not initialise beforehand. isEncrypt reads the cached "gsdk_pay" settings to tell
 * whether design_type differs from V2_PAY. Every public method first asks PatchProxy.proxy and, on
 * a non-null result, returns that result in place of its own body.
 */
package com.bytedance.ttgame.channel.utils.pay;

import android.util.Base64;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.tps.TpsSdkClientEx;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class CryptUtils {

    /**
     * Handed to every PatchProxy.proxy call in this class; each method pairs it with its own fixed
     * identifier string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "CryptUtils";
    /**
     * Passed to TpsSdkClientEx.Init as the bytes of this string in the platform default charset,
     * without Base64-decoding it first.
     */
    private static final String CHESS_KEY = "sRPDexql9c6Kf8bDfPigRyfJxJXbcxgJaOVmeEk4kOoleBXz1V136VmfDu605sHkKcj4I/Kh/QD/TiDwOMSuizVhNBY62SYpGRa/FcNklobFRz3NOEHIBLf5Zfnb+lelstezXfeoXAZK6Qf7CpiUSgxriKutG6RQ20n6grsqrzVAwHziIqD8W6d3evc7A+h00AdzYxG7FHXF7jBpFNBxNVcnXduszv6mb1/BunWoxO/2D1ZLIa0t8zvy2PsaFOEAMzvZm41IRPwnsyiDxyzG9tUSUNLGVfB0XWJ0/jevuj6v7DHHKekwckIC6/Q7XJcmV5txO9dEu9U1umoCtjbBAw==";
    /**
     * Used twice: as the mode passed to TpsSdkClientEx.Init, and as the design_type value for
     * which isEncrypt returns false.
     */
    private static final int V2_PAY = 1;
    /**
     * Set only by initTpsClient. It stays false until Init succeeds and goes back to false
     * whenever Init returns non-zero, so the next encodeAndEncryptParameters call tries Init
     * again.
     */
    private static boolean isInit;
    private static final String CRYPT_SETTINGS = "design_type";
    private static final String SETTINGS_ID = "gsdk_pay";

    public static boolean initTpsClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b626be71ade632e925b6c10291578a8b");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // A return of 0 means success; any other value is logged and leaves isInit false.
        int result = TpsSdkClientEx.Init(CHESS_KEY.getBytes(), V2_PAY);

        if (result != 0) {
            isInit = false;
            Timber.tag(TAG).e("tps client init error: " + result);
            return false;
        } else {
            isInit = true;
            Timber.tag(TAG).e("tps client init success.");
            return true;
        }
    }

    public static String encodeAndEncryptParameters(Map<String, String> parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, "506f1fc3de75adaec3b5b8b9f7f8858a");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Wraps the map in a JSONObject so that both overloads share one path; for example, a map
        // holding amount=6 becomes the text {"amount":"6"} before encryption.
        return encodeAndEncryptParameters(new JSONObject(parameters));

    }

    public static byte[] encryptByteArray(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, "5eb4404e27288fde02c574ac6277bcee");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        // Does not look at isInit. The JSONObject overload treats a null return from here as
        // failure.
        return TpsSdkClientEx.Encrypt(bytes);

    }

    public static byte[] decodeAndDecrypt(String encryptMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptMessage}, null, changeQuickRedirect, true, "bdd1a6886a10ced84c214dc54f4d85bf");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        // Base64 decoding comes before decryption, the reverse of the encrypt-then-encode order in
        // encodeAndEncryptParameters.
        byte[] bytes = stringToByteArray(encryptMessage);
        return TpsSdkClientEx.Decrypt(bytes);

    }

    public static String byteArrayToString(byte[] enData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enData}, null, changeQuickRedirect, true, "dc33f7be7d59b4b971dd740252164bb6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (enData == null) {
            Timber.tag(TAG).w("enData is null, can't encode.");
            return null;
        }
        // Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a newline,
        // so the returned text can contain '\n'.
        byte[] result = Base64.encode(enData, Base64.DEFAULT);
        return new String(result, Charset.forName("UTF-8"));
    }

    public static byte[] stringToByteArray(String encryptMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encryptMessage}, null, changeQuickRedirect, true, "589f8915e108f6715364cd442f7f2363");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        if (encryptMessage == null) {
            Timber.tag(TAG).e("encryptMessage is null, can't decode.");
            return null;
        }
        // DEFAULT decoding skips the line breaks that byteArrayToString adds, so the two functions
        // round-trip. Malformed input throws IllegalArgumentException, which is not caught here.
        return Base64.decode(encryptMessage, Base64.DEFAULT);
    }

    public static String encodeAndEncryptParameters(JSONObject parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, "04b2b8dab69bfe0f684f34e5bb06393b");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Runs Init on first use and again after any failed Init. Its boolean result is ignored;
        // the null check on the encrypted array below is what stops the call when encryption
        // yields nothing.
        if (!isInit) {
            initTpsClient();
        }

        String json = parameters.toString();
        Timber.tag(TAG).d("json string: " + json);
        // 字符串编码为byte数组
        byte[] bytes = json.getBytes();
        Timber.tag(TAG).d("string encode to byte array: " + Arrays.toString(bytes));

        // 加密数据
        byte[] encryptedByte = encryptByteArray(bytes);
        // A null result ends the call with null and skips the Base64 step.
        if (encryptedByte == null) {
            Timber.tag(TAG).e("parameters encrypted is null, maybe TpsClientEx didn't initialize");
            return null;
        }

        Timber.tag(TAG).d("encrypted Array: " + Arrays.toString(encryptedByte));

        // byte数组进行Base64编码
        String encryptedStr = byteArrayToString(encryptedByte);
        Timber.tag(TAG).d("encrypted string: " + encryptedStr);

        return encryptedStr;

    }

    public static boolean isEncrypt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b2b46dd0268eabceba9a9564c6f02676");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            JSONObject jsonObject = cacheService.optJsonObject(SETTINGS_ID);

            // A missing key falls back to V2_PAY and gives false. A design_type of 1 or no
            // design_type at all means no encryption; any other value, such as 2, means
            // encryption.
            boolean isEncrypt = V2_PAY != jsonObject.optInt(CRYPT_SETTINGS, V2_PAY);
            return isEncrypt;
        }
        // With no cache service registered, the check answers false.
        Timber.tag(TAG).w("cacheService is null.");
        return false;

    }


}
