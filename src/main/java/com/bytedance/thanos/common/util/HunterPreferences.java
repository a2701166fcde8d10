/*
 * Keeps hot-update and compile bookkeeping in a multi-process preference store named hunter_sp,
 * and reads booleans from a second store named tt_game. A lazily created singleton holds both
 * stores; each store is opened on first use with the Context of the first caller and then reused.
 * Per-APK flags and times are keyed by a fixed prefix joined to the first signature string that
 * ApkIdentity reports for the file, so two files with the same first signature share one entry.
 * Writes finish with commit, except putHunterIntAsync, which uses apply. Every method except the
 * constructor first offers its call to PatchProxy and returns the patched result instead of
 * running its body when one comes back.
 */
package com.bytedance.thanos.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apkidentity.ApkIdentity;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.MultiProcessSharedPreferences;
import com.bytedance.thanos.hotupdate.comp.server.CompManagerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Map;

public class HunterPreferences {
    /**
     * Hook consulted by each PatchProxy.proxy call in this class; a non-null proxy result replaces
     * the method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HunterPreferences instance;

    private final String hunterSpName = "hunter_sp";
    private final String gameSpName = "tt_game";

    /**
     * Created by hunterPrefs(Context) under the instance lock; only the first caller's Context is
     * used to open it, and later Context arguments are ignored.
     */
    private MultiProcessSharedPreferences hunterPrefs;
    /**
     * Opened the same way by gamePrefs(Context); it is only read here, through getGameBoolean.
     */
    private MultiProcessSharedPreferences gamePrefs;

    private final String keyLastStartHunterTime = "key_last_start_hunter_time";

    private final String keyMainProcessStartTime = "key_main_process_start_time";

    private final String keyLastCompileHotmethodTime = "key_last_compile_hotmethod_time";

    /**
     * Prefix that is joined directly to an APK's first signature, with no separator, to form a
     * per-APK verification key.
     */
    private final String keyAlreadyVerifiedSignature = "key_already_verified_signature";



    public static HunterPreferences getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "666368e1c756caa6ca5aa1790749bc22");
        if (result != null) {
            return (HunterPreferences) result.result;
        }
        // The unlocked test keeps the common path free of locking; the locked retest stops two
        // threads from both constructing an instance.
        if (instance == null) {
            synchronized (HunterPreferences.class) {
                if (instance == null) {
                    instance = new HunterPreferences();
                }
            }
        }
        return instance;
    }

    private HunterPreferences() {
    }

    /**
     * synchronized on the instance, so concurrent first calls open a single store instead of
     * racing to assign the field.
     */
    private synchronized MultiProcessSharedPreferences hunterPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "bef052ddf72c14c7747a0cffbbe13018");
        if (result != null) {
            return (MultiProcessSharedPreferences) result.result;
        }
        if (hunterPrefs == null) {
            hunterPrefs = new MultiProcessSharedPreferences(context, hunterSpName);
        }
        return hunterPrefs;
    }

    private synchronized MultiProcessSharedPreferences gamePrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "abe268b754ec6a6e211eb3534db7280f");
        if (result != null) {
            return (MultiProcessSharedPreferences) result.result;
        }
        if (gamePrefs == null) {
            gamePrefs = new MultiProcessSharedPreferences(context, gameSpName);
        }
        return gamePrefs;
    }



    public void markHunterStartTime(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "4a98ee8ff7105016bd38beeeb879d74a") != null) {
            return;
        }
        // Records System.currentTimeMillis(); getLastStartHunterTime reads it back and returns 0
        // if it was never marked.
        hunterPrefs(context).edit().putLong(keyLastStartHunterTime, System.currentTimeMillis()).commit();

    }

    public void markMainProcessStartTime(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "85ed2d97d8653e0efaf21a9f024c15c7") != null) {
            return;
        }
        // Read back by getMainProcessStartTime, which returns 0 until this has run once.
        hunterPrefs(context).edit().putLong(keyMainProcessStartTime, System.currentTimeMillis()).commit();

    }

    public void markApkAlreadyVerified(File apkFile, boolean alreadyVerified) {
        if (PatchProxy.proxy(new Object[]{apkFile, new Byte(alreadyVerified ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "bd79ed4cd5eaad16331b0791abfa2db0") != null) {
            return;
        }
        // Only an existing regular file is considered; a null file, a directory or a missing path
        // leaves the store untouched.
        if (apkFile != null && apkFile.isFile()) {
            try {
                // Only the first signature is used; a null or empty array throws on indexing
                // inside the try and ends in the catch, so nothing is written.
                String[] s = ApkIdentity.getSignatures(apkFile);
                String signature = s[0];
                // Writes through AppEnvironment.context rather than a caller-supplied Context; the
                // key is key_already_verified_signature followed by the signature text.
                putHunterBoolean(AppEnvironment.context, keyAlreadyVerifiedSignature + signature, alreadyVerified);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils2.error("markApkAlreadyVerifiedSignature failed, apk: " + apkFile + ", alreadyVerified: " + alreadyVerified, e);
            }
        }
    }

    public boolean isApkAlreadyVerified(File apkFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apkFile}, this, patchRedirect, false, "19d08c7356d8133d6cdc7d2266c8d7ca");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A missing file, an unreadable signature and an unset key all lead to false.
        if (apkFile != null && apkFile.isFile()) {
            try {
                String[] s = ApkIdentity.getSignatures(apkFile);
                String signature = s[0];
                return getHunterBoolean(AppEnvironment.context, keyAlreadyVerifiedSignature + signature, false);
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtils2.error("invoke isApkAlreadyVerifiedSignature failed, apk: " + apkFile, e);
            }
        }
        return false;
    }

    public void setProcessInForeground(boolean oneForeground) {
        if (PatchProxy.proxy(new Object[]{new Byte(oneForeground ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "818df51f291afcd4455d09d655b3b5eb") != null) {
            return;
        }
        // Nothing is stored in these preferences here; the flag goes to CompManagerProvider under
        // the current process name.
        String processName = ProcessUtils2.getCurrentProcessName(AppEnvironment.context);
        // Without a process name there is nothing to key the flag by, so the call is dropped.
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        CompManagerProvider.markProcessInForeground(processName, oneForeground);
    }

    public void saveHotUpdateApkInfo(int patchId, Context context, String zipCRC) {
        if (PatchProxy.proxy(new Object[]{new Integer(patchId), context, zipCRC}, this, patchRedirect, false, "deb607aca1727ea1f2489c000653ab54") != null) {
            return;
        }
        // The key is the fixed prefix with the patch id appended; for example, patchId 12 gives
        // key_hot_update_apk_info12, which getHotUpdateApkInfo reads back.
        HunterPreferences.getInstance().putHunterString(context, "key_hot_update_apk_info" + patchId, zipCRC);
    }

    public String getHotUpdateApkInfo(int patchId, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(patchId), context}, this, patchRedirect, false, "d587498f73ea5213016fe6f332700285");
        if (result != null) {
            return (String) result.result;
        }
        // Unlike the other string getters, an absent entry yields the literal #stub# rather than
        // null.
        return getHunterString(context, "key_hot_update_apk_info" + patchId, "#stub#");
    }

    public void saveHotUpdateSdkVersionName(int sdkType, Context context, String versionName) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkType), context, versionName}, this, patchRedirect, false, "1bf6ad2c74b1702186cc10939a2b1df1") != null) {
            return;
        }
        // The key is key_hot_update_sdk_version_name followed by sdkType;
        // getHotUpdateSdkVersionName reads the same key.
        putHunterString(context, "key_hot_update_sdk_version_name" + sdkType, versionName);
    }

    public void markNeedUseCommandCompile(String apk) {
        if (PatchProxy.proxy(new Object[]{apk}, this, patchRedirect, false, "02518d28fc2bdd0151bfb67851a57822") != null) {
            return;
        }
        // Each guard below returns silently: an empty path, a path that is not a regular file, no
        // signatures, or an empty first signature. Exceptions thrown by ApkIdentity are not caught
        // here.
        if (TextUtils.isEmpty(apk))
            return;
        File apkFile = new File(apk);
        if (!apkFile.isFile())
            return;
        String[] s = ApkIdentity.getSignatures(apkFile);
        if (s != null && s.length > 0) {
            String signature = s[0];
            if (TextUtils.isEmpty(signature))
                return;
            // The flag is only ever set to true here; isNeedUseCommandCompile reads it with a
            // false default.
            putHunterBoolean(AppEnvironment.context, "need_use_command_compile" + signature, true);
        }
    }

    /**
     * Returns the APK's first signature, or null for an empty path, a non-file, no signatures or
     * an empty first signature, so a non-null result is never empty.
     */
    public static String getApkSignature(String apk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apk}, null, patchRedirect, true, "d5fdac864c4b384774b49e669070e1da");
        if (result != null) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(apk))
            return null;
        File apkFile = new File(apk);
        if (!apkFile.isFile())
            return null;
        String[] s = ApkIdentity.getSignatures(apkFile);
        if (s != null && s.length > 0) {
            String signature = s[0];
            if (TextUtils.isEmpty(signature))
                return null;
            return signature;
        }
        return null;
    }

    public boolean isNeedUseCommandCompile(String apk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apk}, this, patchRedirect, false, "34e776f7623080f5bd2075a32bcc2b66");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(apk))
            return false;
        File apkFile = new File(apk);
        if (!apkFile.isFile())
            return false;
        // Follows the same steps as markNeedUseCommandCompile, so both methods resolve the same
        // key for a given file.
        String[] s = ApkIdentity.getSignatures(apkFile);
        if (s != null && s.length > 0) {
            String signature = s[0];
            if (TextUtils.isEmpty(signature))
                return false;
            return getHunterBoolean(AppEnvironment.context, "need_use_command_compile" + signature, false);
        }
        return false;
    }

    public void saveLastCompileHotmethodTime(long time, String apk) {
        if (PatchProxy.proxy(new Object[]{new Long(time), apk}, this, patchRedirect, false, "edac44de052d007a8aad3e4848f79707") != null) {
            return;
        }
        // A null signature means there is no key to write under, so the time is dropped.
        String signature = getApkSignature(apk);
        if (signature == null)
            return;
        // Stored as decimal text rather than as a long; for example, 1234 becomes the string 1234,
        // which getLastCompileHotmethodTime parses back.
        putHunterString(AppEnvironment.context, keyLastCompileHotmethodTime + signature, "" + time);
    }

    public long getLastCompileHotmethodTime(String apk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apk}, this, patchRedirect, false, "c013a20c83d657b87166dda87a538bad");
        if (result != null) {
            return (Long) result.result;
        }
        String signature = getApkSignature(apk);
        if (signature == null)
            return 0;
        // The default text 0 makes a missing entry parse to 0.
        String time = getHunterString(AppEnvironment.context, keyLastCompileHotmethodTime + signature, "0");
        try {
            // Text that does not parse also falls back to 0, so 0 stands for no entry, no
            // signature or unreadable data alike.
            return Long.parseLong(time);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getHotUpdateSdkVersionName(int sdkType, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sdkType), context}, this, patchRedirect, false, "4982f33e814b1961bad1d6a1b13ab414");
        if (result != null) {
            return (String) result.result;
        }
        // Returns null when no version name was saved for this sdkType.
        return getHunterString(context, "key_hot_update_sdk_version_name" + sdkType, null);
    }

    public long getMainProcessStartTime(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "2f8ebdadbba55ade30f3888c7d0846be");
        if (result != null) {
            return (Long) result.result;
        }
        return hunterPrefs(context).getLong(keyMainProcessStartTime, 0);

    }

    public long getLastStartHunterTime(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "98da70ae9a3e39097ca70a8b6e8f5637");
        if (result != null) {
            return (Long) result.result;
        }
        return hunterPrefs(context).getLong(keyLastStartHunterTime, 0);

    }

    /**
     * The generic accessors below all target hunter_sp, except getGameBoolean, which reads
     * tt_game.
     */
    public void putHunterBoolean(Context context, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4d5220db26cd8ee87d06701d19abebc4") != null) {
            return;
        }
        hunterPrefs(context).edit().putBoolean(key, value).commit();
    }

    public boolean getHunterBoolean(Context context, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "035650ec160ed816c82c190f043303bb");
        if (result != null) {
            return (Boolean) result.result;
        }
        return hunterPrefs(context).getBoolean(key, defaultValue);
    }

    public boolean getGameBoolean(Context context, String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "865e7c23efe75e294aa4c352ce513a22");
        if (result != null) {
            return (Boolean) result.result;
        }
        return gamePrefs(context).getBoolean(key, defaultValue);
    }

    public void putHunterString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, this, patchRedirect, false, "55403ce9bb21fa5e6618e9ffbc8fc43a") != null) {
            return;
        }
        hunterPrefs(context).edit().putString(key, value).commit();
    }

    public String getHunterString(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, this, patchRedirect, false, "d5596358420bf40aa8c8adbb0d20e6d1");
        if (result != null) {
            return (String) result.result;
        }
        return hunterPrefs(context).getString(key, defaultValue);
    }

    public void putHunterInt(Context context, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, this, patchRedirect, false, "e40f601cc59e7e4b996f61e0c8d35710") != null) {
            return;
        }
        hunterPrefs(context).edit().putInt(key, value).commit();
    }

    public void putHunterIntAsync(Context context, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, this, patchRedirect, false, "6d1854e7879808329c3c66869673f4b5") != null) {
            return;
        }
        // Identical to putHunterInt except that it ends with apply, so the caller does not wait
        // for a commit result.
        hunterPrefs(context).edit().putInt(key, value).apply();
    }

    public int getHunterInt(Context context, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defaultValue)}, this, patchRedirect, false, "34e01823ace0fbe83237ba250a70563e");
        if (result != null) {
            return (Integer) result.result;
        }
        return hunterPrefs(context).getInt(key, defaultValue);
    }

    public Map<String, ?> getAllHunterPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "154d7ddee0cdcbfb58e14561b2ce4e7c");
        if (result != null) {
            return (Map<String, ?>) result.result;
        }
        // Includes every key in hunter_sp, including the per-signature and per-patch entries
        // written by the methods above.
        return hunterPrefs(context).getAll();
    }


}
