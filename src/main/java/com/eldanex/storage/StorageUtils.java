/*
 * Groups storage helpers: closing streams, AES encoding and decoding through AesCipher, MD5 of
 * strings and files, timestamped request signing, SIM operator lookup, and main-thread scheduling
 * through one shared Handler. Helpers that call crypto, IO or telephony catch exceptions and
 * return a fallback of null, an empty string or UNKNOW.
 */
package com.eldanex.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.util.LogBuilder;
import app.storage.Md5Util;
import plugin.util.AesCipher;

public class StorageUtils
{
    public static final String TAG = "WL_Storage";
    /**
     * Bound to the main Looper, so everything posted through it runs on the main thread.
     * removeRunnable cancels only runnables posted through this handler.
     */
    public static final Handler mHandler = new Handler(Looper.getMainLooper());


    public static final String buildLogTAG(String tag)
    {
        return LogBuilder.build("WL_Storage[", tag, "]");
    }

    /**
     * Accepts null and swallows close errors, so it can sit in a finally block without replacing
     * an earlier exception.
     */
    public static void closeIO(Closeable c) {
        try {
            if (null != c)
                c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String decodeByAes(String key , String value)
    {
        String ss = null;
        try {
            // Returns null when AesCipher throws, so callers must handle a null result.
            ss =  AesCipher.aesDecrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ss;
    }

    public static String decodeByAesWithMd5Key(String key , String value)
    {
        String ss = null;
        try {
            // The second argument to AesCipher is derived from value. A non-empty value is
            // combined with a constant through Md5Util.md5Concat; an empty or null one is replaced
            // by the constant alone.
            if(!TextUtils.isEmpty(value)){
                value = Md5Util.md5Concat(value, "YOUR_AES_KEY");
            }else{
                value = "YOUR_AES_KEY";
            }
            ss =  AesCipher.aesDecrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ss;
    }


    public static String encodeByAes(String key, String value)
    {
        String string = null;
        try {
            string = AesCipher.aesEncrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    public static String getMD5FromString(String str) {
        String md5 = "";
        if (TextUtils.isEmpty(str)) {
            Log.e("WL_Storage", "gen md5 error:str is empty!!!");
            return md5;
        }


        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which on Android is UTF-8. The digest is
            // 16 bytes before hex encoding.
            byte[] strBytes = str.getBytes();
            byte[] digest = messageDigest.digest(strBytes);
            md5 = Md5Util.toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }

    public static String getOperator(Context context) {
        String operatorname = "";
        try {
            // A null context or missing telephony service throws inside the try, and the result
            // becomes UNKNOW.
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String operator = mTelephonyManager.getSimOperator();
            Log.d(TAG, "getOperator: " + operator);
            if (operator != null && !TextUtils.isEmpty(operator)) {
                // The code is matched by prefix against four groups, each mapped to one name. A
                // code in none of them leaves operatorname empty, which returns UNKNOW.
                if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46004")
                        || operator.startsWith("46007") || operator.startsWith("46008")) {
                    operatorname = "中国移动";
                } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
                    operatorname = "中国联通";
                } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                    operatorname = "中国电信";
                } else if (operator.startsWith("46015")) {
                    operatorname = "中国广电";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getOperator：" + e);
        }

        if (TextUtils.isEmpty(operatorname)){
            return "UNKNOW";
        }

        return operatorname;
    }


    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    public static String md5(String input) {
        return Md5Util.md5Salted(input);
    }

    public static void postDelay(Runnable runnable,long delay) {
        mHandler.postDelayed(runnable,delay);
    }

    public static void removeRunnable(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }


    public static void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, so it may run ahead of runnables posted
        // earlier.
        if (isMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    public static String signRequest(String appkey)
    {
        // The same millisecond timestamp goes into the encrypted input and follows the hash in the
        // result, so each call gives a new signature that carries its own time.
        long currentTime = System.currentTimeMillis();
        String signTime = String.valueOf(currentTime);
        String newAppKey = null;
        try {
            newAppKey = AesCipher.aesEncrypt(appkey + signTime + "YOUR_SIGN_SALT", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LogBuilder.build(Md5Util.md5(newAppKey + "YOUR_SIGN_SALTExampleCo"), signTime);
    }


    public static String md5(String url, String urlParam){
        return Md5Util.md5Concat(url, urlParam);
    }


    public static String getFileMD5(File file) {
        String result = "";
        FileInputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so memory use stays fixed for any file size. A missing or
            // unreadable file returns an empty string, and the stream is closed in finally.
            byte[] buffer = new byte[8192];
            int len;
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            result = Md5Util.toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(in);
        }
        return result;

    }

}
