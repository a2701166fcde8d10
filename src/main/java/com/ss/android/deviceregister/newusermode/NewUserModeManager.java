/*
 * Holds debug-only new-user-mode settings as a process-wide singleton: two flags and a string map
 * of custom parameters. On first construction, and only when the channel from DialogContentView is
 * "local_test", it reads a JSON config from private preferences, falls back to data recovered
 * through NewUserModeUtil, parses it into the fields and writes it back to preferences. Setters
 * return the instance for chaining. putDebugParam rewrites the preferences copy while newUserMode
 * is on, and persistConfig hands the same JSON to NewUserModeUtil for storage outside preferences.
 * clearNewUserModeData wipes the device, cookie, token and cdid stores, again only on the
 * local_test channel.
 */
package com.ss.android.deviceregister.newusermode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.deviceregister.base.DialogContentView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步机制
 * 1. debugParams 使用 ConcurrentHashMap
 * <p>
 * 2. 存储使用 SharedPreferences.Editor，使用 apply 异步提交
 *
 * <pre>
 *     -- 使用方式
 *     // 1. putDebugParam 多次调用
 *     newUserModeManager.putDebugParam(...)
 *             .putDebugParam(...)
 *             ...
 *
 *     // 2. 持久化参数
 *     newUserModeManager.persistConfig();
 * </pre>
 */
public class NewUserModeManager {
    /**
     * Patch redirect consulted by each PatchProxy.proxy call below; whenever such a call yields a
     * non-null result, the method returns that result (or simply returns) instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile NewUserModeManager instance;

    /**
     * Held weakly so the manager does not keep the caller's Context alive; every use below
     * dereferences get() directly.
     */
    private WeakReference<Context> contextRef;
    /**
     * Filled lazily by isLocalTest and fetched again for as long as it stays empty.
     */
    private String channel;
    private boolean newUserMode = false;
    private boolean autoMode = false;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why putDebugParam drops nulls
     * before inserting.
     */
    private ConcurrentHashMap<String, String> debugParams = new ConcurrentHashMap<>();

    /**
     * Outside the local_test channel nothing is loaded, so both flags stay false and the parameter
     * map stays empty.
     */
    private NewUserModeManager(Context context) {
        contextRef = new WeakReference<>(context);
        if (isLocalTest()) {
            loadConfig();
        }
    }

    /**
     * Only the Context from the first successful call is kept; contexts passed to later calls are
     * ignored.
     */
    public static NewUserModeManager getInstance(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, "2bb87473cf18dde1577ebdc04c77d413");
        if (proxyResult != null) {
            return (NewUserModeManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (NewUserModeManager.class) {
                if (instance == null) {
                    instance = new NewUserModeManager(context);
                }
            }
        }
        return instance;
    }

    private boolean isLocalTest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c28bf93cf4eba74c4ac013848c760bc5");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(channel)) {
            channel = DialogContentView.getChannel();
        }
        return "local_test".equals(channel);
    }

    /**
     * The preferences copy wins over the clipboard and account copy. If parsing throws, the fields
     * keep whatever was set before the throw, yet jsonStr is still saved. For example,
     * {"is_new_user_mode":true} with no custom param sets newUserMode, then new JSONObject("")
     * throws, so the map stays empty.
     */
    private void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c307307c17084e6933ffaf9052dd6098") != null) {
            return;
        }
        String jsonStr = loadSavedConfig();
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = NewUserModeUtil.loadNewUserModeData(contextRef.get());
        }
        try {
            parseConfig(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveConfig(jsonStr);
    }

    /**
     * Save config to shared preferences via apply.
     */
    private void saveConfig(String json) {
        if (PatchProxy.proxy(new Object[] { json }, this, changeQuickRedirect, false, "5fef8633e8c4b1014f5e9e4a45fdae47") != null) {
            return;
        }
        SharedPreferences sp = contextRef.get().getSharedPreferences(NewUserModeKeys.DEBUG_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(NewUserModeKeys.KEY_NEW_USER_MODE_JSON_STR, json);
        editor.apply();
    }

    private String loadSavedConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cad1581256ed7c36a2e01b56e21bc0f0");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        SharedPreferences sp = contextRef.get().getSharedPreferences(NewUserModeKeys.DEBUG_SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(NewUserModeKeys.KEY_NEW_USER_MODE_JSON_STR, "");
    }

    private void parseConfig(String jsonStr) throws JSONException {
        if (PatchProxy.proxy(new Object[] { jsonStr }, this, changeQuickRedirect, false, "aa863e73005e2ad0de1976dd640ea425") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject(jsonStr);
        newUserMode = jsonObject.optBoolean(NewUserModeKeys.KEY_IS_NEW_USER_MODE, false);
        autoMode = jsonObject.optBoolean(NewUserModeKeys.KEY_AUTO_MODE, false);
        // The custom parameters are stored as a JSON string nested inside the outer object,
        // mirroring how buildConfigJson writes them.
        String cParam = jsonObject.optString(NewUserModeKeys.KEY_DEBUG_CUSTOM_PARAM, "");
        JSONObject debugParamsJson = new JSONObject(cParam);
        Iterator<String> itr = debugParamsJson.keys();
        // Entries are merged into the map; keys already present but absent from the JSON are kept.
        while (itr.hasNext()) {
            String key = itr.next();
            String value = debugParamsJson.optString(key);
            debugParams.put(key, value);
        }
    }

    /**
     * Produces an object holding the two flags plus debug_custom_param as a string. For example,
     * params {a=1}, newUserMode true and autoMode false give "is_new_user_mode":true,
     * "auto_mode":false and "debug_custom_param":"{\"a\":\"1\"}".
     */
    private String buildConfigJson() throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd01157ee990238ef5f9e700db98590a");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        JSONObject paramObj = new JSONObject();
        for (Map.Entry<String, String> entry : debugParams.entrySet()) {
            paramObj.put(entry.getKey(), entry.getValue());
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(NewUserModeKeys.KEY_IS_NEW_USER_MODE, newUserMode);
        jsonObject.put(NewUserModeKeys.KEY_AUTO_MODE, autoMode);
        jsonObject.put(NewUserModeKeys.KEY_DEBUG_CUSTOM_PARAM, paramObj.toString());
        return jsonObject.toString();
    }

    /**
     * setter / getter
     */
    public boolean isNewUserMode() {
        return newUserMode;
    }

    /**
     * Flag setters only change memory; nothing is written until putDebugParam (with newUserMode
     * on) or persistConfig runs.
     */
    public NewUserModeManager setNewUserMode(boolean newUserMode) {
        this.newUserMode = newUserMode;
        return this;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public NewUserModeManager setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public NewUserModeManager putDebugParam(String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { key, value }, this, changeQuickRedirect, false, "3e3b2678285bde254b0f8b2138fcf325");
        if (proxyResult != null) {
            return (NewUserModeManager) proxyResult.result;
        }
        // Nulls are dropped silently and the chain continues, since the map would throw on them.
        if (key == null || value == null) {
            return this;
        }
        debugParams.put(key, value);

        // Only the preferences copy is refreshed here, and without a channel check; the clipboard
        // and account copies change only through persistConfig.
        if (newUserMode) {
            try {
                saveConfig(buildConfigJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getDebugParam(String key, String defVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { key, defVal }, this, changeQuickRedirect, false, "16c2001628c5c638401f8971ddec0f95");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // A null key returns "" rather than defVal.
        if (key == null) {
            return "";
        }

        String value = debugParams.get(key);
        // A stored empty string counts as absent, so defVal is returned for it too.
        if (TextUtils.isEmpty(value)) {
            return defVal;
        } else {
            return value;
        }
    }

    public void copyDebugParamsTo(Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[] { paramsMap }, this, changeQuickRedirect, false, "a5f04eb9cf64dfc6c9c741fd0b0dad95") != null) {
            return;
        }
        // Copies the current entries, overwriting any equal keys already in paramsMap.
        paramsMap.putAll(debugParams);
    }

    /**
     * 持久化数据，建议宿组装完所有自定义参数后，调用此方法
     */
    public void persistConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9f54557cb45ed21c55c89cbd1d817008") != null) {
            return;
        }
        // 非 local_test 渠道包不支持持久化
        if (!isLocalTest()) {
            return;
        }

        // If building fails, the empty string is passed on, so NewUserModeUtil stores only its
        // prefix.
        String jsonStr = "";
        try {
            jsonStr = buildConfigJson();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Writes to clipboard and account only; the preferences copy is not touched here.
        NewUserModeUtil.saveEncrypted(contextRef.get(), jsonStr);
    }

    /**
     * 将 SP 中的数据清除
     */
    public void clearNewUserModeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6eb141d76c6d0b8cc2e11d0fcbd36e14") != null) {
            return;
        }
        // 非 local_test 渠道包不支持清除
        if (!isLocalTest()) {
            return;
        }

        // 清理设备参数相关数据
        SharedPreferences sp1 = contextRef.get().getSharedPreferences("device_param_fake", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sp1.edit();
        // Each store is changed with apply, so the writes complete asynchronously after this
        // method returns.
        editor1.clear();
        editor1.apply();

        // 清理 cookie 信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cookies are cleared only on API 21 and above, with no callback to report completion.
            CookieManager.getInstance().removeAllCookies(null);
        }

        // 清理 cookieStore
        SharedPreferences sp2 = contextRef.get().getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sp2.edit();
        editor2.clear();
        editor2.apply();

        // 清理 token
        SharedPreferences sp3 = contextRef.get().getSharedPreferences("tt_new_token_save_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sp3.edit();
        // The token and cdid are overwritten with empty strings rather than removed.
        editor3.putString("X-Tt-Token", "");
        editor3.apply();

        // 清理 cdid
        SharedPreferences sp4 = contextRef.get().getSharedPreferences("com.ss.android.deviceregister.utils.Cdid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor4 = sp4.edit();
        editor4.putString("cdid", "");
        editor4.apply();
    }
}
