/*
 * Fetches remote payment settings over HTTP, caches every top-level setting as a string in one
 * SharedPreferences file, and turns cached strings into typed config objects on demand.
 * fetchSettings builds a query URL from device and app fields and issues the request. On success,
 * a worker thread first compares the response with the cache, then writes the new values, sets a
 * flag and fires a preload; on failure it only reports an event. All getters read through
 * getSetting or getPrefs, so they return the last saved values or defaults when nothing is stored.
 * Several getters memoize their parsed object in a static field that nothing in this class clears.
 */
package com.android.ttcjpaysdk.base.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.CJPayCommonManager;
import com.android.ttcjpaysdk.base.json.JsonUtils;
import com.android.ttcjpaysdk.base.log.CJPayLogger;
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager;
import com.android.ttcjpaysdk.base.network.JsonResultListener;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService;
import com.android.ttcjpaysdk.base.service.bean.ALogReportConfig;
import com.android.ttcjpaysdk.base.service.bean.ReuseHostDomain;
import com.android.ttcjpaysdk.base.service.bean.WebViewCommonConfig;
import com.android.ttcjpaysdk.base.settings.bean.AccountInsuranceConfig;
import com.android.ttcjpaysdk.base.settings.bean.BalanceRechargeConfig;
import com.android.ttcjpaysdk.base.settings.bean.BindCardJhInformation;
import com.android.ttcjpaysdk.base.settings.bean.BindCardUiConfig;
import com.android.ttcjpaysdk.base.settings.bean.BrandPromotionConfig;
import com.android.ttcjpaysdk.base.settings.bean.EventUploadRules;
import com.android.ttcjpaysdk.base.settings.bean.LoadingConfig;
import com.android.ttcjpaysdk.base.settings.bean.LynxSchemaConfig;
import com.android.ttcjpaysdk.base.settings.bean.MigrateH5Config;
import com.android.ttcjpaysdk.base.settings.bean.NativeBindCardConfig;
import com.android.ttcjpaysdk.base.settings.bean.SecurityLoadingConfig;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;
import com.android.ttcjpaysdk.base.utils.CJPayThreadManager;
import com.android.ttcjpaysdk.base.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; every method first offers its arguments to PatchProxy.proxy and, on a
 * non-null result, returns early or returns that result's value instead of running its own body.
 */
public class CJPaySettingsManager {

    /**
     * Hook consulted by each PatchProxy.proxy call in this class; the anonymous listener and
     * runnable declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance under a class lock.
     */
    private static CJPaySettingsManager instance;
    /**
     * Backing store for all settings; opened in getInstance when a context is already available,
     * otherwise opened lazily by getPrefs.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Parsed once by getBrandPromotionConfig and then reused, like the other static config fields
     * below.
     */
    private static BrandPromotionConfig brandPromotionConfig;
    private static final String SETTINGS_PREF_NAME = "cj_pay_new_settings";
    /**
     * Stored as "true" after the first successful save; reportSettingsDiff and onFailure read it
     * to tell whether an earlier fetch is cached.
     */
    private static final String SETTINGS_FLAG_KEY = "settings_flag";
    private static final String TRUE_VALUE = "true";
    /**
     * Static memo for getReuseHostDomain; nothing in this class resets it, so a later fetch does
     * not change the object already returned.
     */
    private static ReuseHostDomain reuseHostDomain;
    private static WebViewCommonConfig webViewCommonConfig;
    private static LoadingConfig loadingConfig;
    private static SecurityLoadingConfig securityLoadingConfig;
    private static BindCardJhInformation bindCardJhInformation;
    private static ALogReportConfig aLogReportConfig;
    private static MigrateH5Config migrateH5Config;
    private static EventUploadRules eventUploadRules;
    private static BalanceRechargeConfig balanceRechargeConfig;
    /**
     * Default returned by getLynxSchemaUrl when no stored value exists or no preferences are
     * available.
     */
    private static final String LYNX_CARD_BIND_SCHEMA = "sslocal://webcast_lynxview?url=https%3A%2F%2Fcdn.example%2Fobj%2Fgecko%2Fresource%2Fcj_lynx_cardbind%2Frouter%2Ftemplate.js&hide_loading=1&show_error=1&trans_status_bar=1&type=popup&hide_nav_bar=1&web_bg_color=transparent&width_percent=100&height_percent=100&open_animate=0&mask_alpha=0.1&gravity=center&mask_click_disable=0&top_level=1&host=aweme&engine_type=new&page_name=member_biz";
    private static final String TAG = "CJPaySettingsManager";

    /**
     * Double-checked creation: the outer null test avoids taking the lock on later calls, and the
     * inner test stops two threads that both passed the outer test from creating two instances.
     */
    public static CJPaySettingsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "");
        if (result != null) {
            return (CJPaySettingsManager) result.result;
        }
        if (instance == null) {
            synchronized (CJPaySettingsManager.class) {
                if (instance == null) {
                    instance = new CJPaySettingsManager();
                    // With no context yet, preferences stay null here and getPrefs retries on each
                    // later access.
                    if (AppContextHolder.context != null) {
                        try {
                            sharedPreferences = AppContextHolder.context.getSharedPreferences(
                                    SETTINGS_PREF_NAME, 0);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Builds a GET URL and sends it without extra headers; results arrive asynchronously through
     * the listener below, so this method returns before any setting is saved.
     */
    public void fetchSettings(final String callerName) {
        if (PatchProxy.proxy(new Object[]{callerName}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        CJPayCommonManager.getInstance().notifyFetch("");
        // A host-set cashier server (AppContextHolder.customHostUrl) also serves the settings.
        final StringBuffer stringBuffer = new StringBuffer((TextUtils.isEmpty(AppContextHolder.customHostUrl)
                ? "https://settings.example" : CJPayParamsUtils.getServerUrl()) + "/service/settings/v3/?");
        // Each appendParam call starts with "&", so the URL reads
        // "…/service/settings/v3/?&caller_name=X&device_id=…" with an empty first parameter after
        // "?".
        appendParam(stringBuffer, "caller_name", callerName);
        appendParam(stringBuffer, "device_id", AppContextHolder.deviceId);
        appendParam(stringBuffer, "app_id", AppContextHolder.appId);
        appendParam(stringBuffer, "version_code",
                String.valueOf(DensityUtils.getVersionCode(AppContextHolder.context)));
        appendParam(stringBuffer, "device_platform", "android");
        appendParam(stringBuffer, "sdk_version_code", DensityUtils.getSdkVersionCode());
        // Version lookups are wrapped so that any exception still yields a "0" parameter rather
        // than stopping the request.
        try {
            appendParam(stringBuffer, "os_version", String.valueOf(Build.VERSION.RELEASE));
        } catch (Exception exception) {
            appendParam(stringBuffer, "os_version", "0");
        }
        try {
            appendParam(stringBuffer, "os_api", String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception exception) {
            appendParam(stringBuffer, "os_api", "0");
        }
        appendParam(stringBuffer, "device_model", String.valueOf(Build.MODEL));
        // Manufacturer is lowercased before sending, and neither it nor the model is URL-encoded.
        appendParam(stringBuffer, "device_brand", Build.MANUFACTURER.toLowerCase());

        // The stored server timestamp from the previous save is echoed back so the server can
        // compare against it.
        final String settingsTime = getSetting("settings_time");
        try {
            // Empty, non-positive or non-numeric values all send "0": "" and "-5" take this
            // branch, "abc" throws in parseLong and is caught below, while "12345" is sent
            // unchanged.
            if (TextUtils.isEmpty(settingsTime) || Long.parseLong(settingsTime) <= 0) {
                appendParam(stringBuffer, "settings_time", "0");
            } else {
                appendParam(stringBuffer, "settings_time", settingsTime);
            }
        } catch (Exception e) {
            appendParam(stringBuffer, "settings_time", "0");
        }
        // Shared callback for the request; the success path moves work off the callback thread,
        // the failure path runs inline.
        JsonResultListener hongbaoResultListener = new JsonResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(final JSONObject json) {
                if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "") != null) {
                    return;
                }
                // Disk writes and diffing run on the SDK thread pool, so the caller of onSuccess
                // is never blocked by them.
                CJPayThreadManager.getInstance().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "") != null) {
                            return;
                        }
                        try {
                            // Must run before saveSettings, because the diff compares incoming
                            // values with the values still stored from the previous fetch.
                            reportSettingsDiff(json);
                            saveSettings(json);
                            // Set only after saveSettings returns; saveSettings swallows its own
                            // errors, so the flag is set even if parsing stopped partway.
                            putSetting(SETTINGS_FLAG_KEY, TRUE_VALUE);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("is_successful", "0");
                            CJPayCallBackCenter.getInstance()
                                    .onEvent("wallet_rd_settings_common_fetch", jsonObject);
                            // Runs only after the new settings are saved, so the security-loading
                            // service can read fresh configuration when it preloads.
                            preLoadSecurityLoading();
                        } catch (Throwable e) {
                        }
                    }
                });
            }

            @Override
            public void onFailure(final JSONObject json) {
                if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "") != null) {
                    return;
                }
                // Failure event carries is_successful "1" and whether a previous successful fetch
                // left settings cached, so the two outcomes can be told apart.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("is_successful", "1");
                    // Tells whether earlier fetched settings are still cached
                    if (TRUE_VALUE.equals(getSetting(SETTINGS_FLAG_KEY))) {
                        jsonObject.put("is_cache", "1");
                    } else {
                        jsonObject.put("is_cache", "0");
                    }
                } catch (Exception e) {
                }
                CJPayCallBackCenter.getInstance().onEvent("wallet_rd_settings_common_fetch", jsonObject);
            }
        };
        HashMap<String, String> headerParams = new HashMap<>();
        // The final argument is passed as false; its meaning lies in CJPayNetworkManager.
        CJPayNetworkManager.get(stringBuffer.toString(),
                headerParams, hongbaoResultListener, false);

    }

    // Reports the keys whose cached value differs from the newly fetched settings
    private void reportSettingsDiff(final JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // With no earlier successful fetch there is no baseline, so the first fetch reports
        // nothing.
        if (!TRUE_VALUE.equals(getSetting(SETTINGS_FLAG_KEY))) {
            return;
        }

        // Collects keys whose new string form differs from the cached string; a key absent from
        // the cache reads as "" and therefore counts as changed.
        ArrayList<String> diffList = new ArrayList<>();
        try {
            JSONObject data = json.getJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject settingsObject = data.optJSONObject("settings");
            if (settingsObject == null) {
                return;
            }
            Iterator<String> iterator = settingsObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = settingsObject.opt(key);
                String originalValue = getSetting(key);
                String newValue = value.toString();
                // Comparison is on raw text, so a reordered but equal JSON object still counts as
                // a difference.
                if (!originalValue.equals(newValue)) {
                    diffList.add(key);
                }
            }
        } catch (Throwable e) {
        }

        final int length = diffList.size();
        if (length > 0) {
            // Sorting makes the reported list order independent of the JSON key iteration order,
            // e.g. [b, a] is reported as [a, b].
            Collections.sort(diffList);
            reportDiffMonitor(diffList, length);
            logDiffList(diffList);
        }

    }

    /**
     * Sends the list text as a category value and its size as a metric; any JSON error is
     * swallowed.
     */
    private void reportDiffMonitor(ArrayList<String> diffList, int length) {
        if (PatchProxy.proxy(new Object[]{diffList, new Integer(length)}, this, changeQuickRedirect, false, "")
                != null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            JSONObject metrics = new JSONObject();
            object.put("", diffList.toString());
            // Equals diffList.size(), as computed by the caller.
            metrics.put("newcjpaysdk_settings_diff_count", length);
            CJPayCallBackCenter.getInstance().onMonitor("settings_diff_monitor", object, metrics, new JSONObject());
        } catch (Exception e) {
        }
    }

    /**
     * Logs the changed keys with the app version code as the tag text.
     */
    private void logDiffList(ArrayList<String> diffList) {
        if (PatchProxy.proxy(new Object[]{diffList}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        CJPayLogger.logInfo(
                "" + String.valueOf(DensityUtils
                        .getVersionCode(AppContextHolder.context)),
                diffList.toString(),
                false
        );
    }

    /**
     * Appends "&key=value" without encoding, so values containing "&" or "=" would split into
     * extra parameters on the server side.
     */
    private void appendParam(StringBuffer stringBuffer, String key, String value) {
        if (PatchProxy.proxy(new Object[]{stringBuffer, key, value}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        // A null buffer is ignored instead of throwing.
        if (stringBuffer == null) {
            return;
        }
        stringBuffer.append("&");
        stringBuffer.append(key);
        stringBuffer.append("=");
        stringBuffer.append(value);
    }

    /**
     * Synchronized on the instance, like putSetting and getSetting, so a save is not interleaved
     * with another save or a read.
     */
    private synchronized void saveSettings(final JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        try {
            JSONObject data = json.getJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject settingsObject = data.optJSONObject("settings");
            if (settingsObject == null) {
                return;
            }
            // Stored timestamp is what fetchSettings sends back next time; a missing value is
            // stored as "".
            putSetting("settings_time", data.optString("settings_time", ""));
            // The whole settings object is also kept as one string so getAllSettings can return it
            // in a single parse.
            putSetting("all_settings", data.optString("settings"));
            Iterator<String> iterator = settingsObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = settingsObject.opt(key);
                // Each top-level key is stored as its toString form: a nested object like
                // {"is_open":true} is stored as JSON text and parsed again by the getters.
                if (value != null) {
                    putSetting(key, value.toString());
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Lazily opens the preferences file when the singleton was created before a context existed;
     * returns null if there is still no context or opening failed.
     */
    private SharedPreferences getPrefs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (SharedPreferences) result.result;
        }
        // MODE_PRIVATE equals the 0 used in getInstance, so both paths open the same private file.
        if (sharedPreferences == null && AppContextHolder.context != null) {
            try {
                sharedPreferences = AppContextHolder.context.getSharedPreferences(SETTINGS_PREF_NAME, Context.MODE_PRIVATE);
                return sharedPreferences;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return sharedPreferences;
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getSetting right after sees the new value.
     */
    private synchronized void putSetting(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (getPrefs() != null) {
            getPrefs().edit().putString(key, value).apply();
        }
    }

    /**
     * Missing keys and missing preferences both return "", never null, which lets callers test
     * with isEmpty or equals directly.
     */
    public synchronized String getSetting(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        if (getPrefs() != null) {
            return getPrefs().getString(key, "");
        }
        return "";
    }

    /**
     * Writes directly without taking the instance lock used by putSetting.
     */
    public void setHostDomain(String hostDomain) {
        if (PatchProxy.proxy(new Object[]{hostDomain}, this, changeQuickRedirect, false, "") != null) {
            return;
        }
        if (getPrefs() != null) {
            getPrefs().edit().putString("cjpay_host_domain", hostDomain).apply();
        }
    }

    /**
     * Returns "" when nothing was stored or no preferences exist.
     */
    public String getHostDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        if (getPrefs() != null) {
            return getPrefs().getString("cjpay_host_domain", "");
        }
        return "";
    }

    /**
     * Returns the raw stored string; getLoadingConfig reads the same key and parses it.
     */
    public String getLoadingConfigJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        if (getPrefs() != null) {
            return getPrefs().getString("cjpay_loading_config", "");
        }
        return "";
    }

    /**
     * Raw JSON source for getTimeOut and getQueryMaxTimes; "" when absent.
     */
    private String getFastPayJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        if (getPrefs() != null) {
            return getPrefs().getString("fast_pay", "");
        }
        return "";
    }

    /**
     * Falls back to the built-in schema constant both when the key is absent and when preferences
     * are unavailable.
     */
    public String getLynxSchemaUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        if (getPrefs() != null) {
            return getPrefs().getString("", LYNX_CARD_BIND_SCHEMA);
        } else {
            return LYNX_CARD_BIND_SCHEMA;
        }
    }

    /**
     * Not memoized: each call re-reads and re-parses, so it reflects the latest save.
     */
    public LynxSchemaConfig getLynxSchemaConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (LynxSchemaConfig) result.result;
        }
        LynxSchemaConfig config = new LynxSchemaConfig();
        try {
            String jsonStr = "{}";
            if (getPrefs() != null) {
                jsonStr = getPrefs().getString("lynx_schema_config", "{}");
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // On a JSON parse error the empty config created above is returned.
            config = JsonUtils.fromJson(jsonObject, LynxSchemaConfig.class);
        } catch (JSONException e) {
            CJPayLogger.logInfo(TAG, e.getMessage());
        }
        return config;
    }

    /**
     * Same pattern as getLynxSchemaConfig: fresh parse each call, empty object on parse error.
     */
    public NativeBindCardConfig getNativeBindCardConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (NativeBindCardConfig) result.result;
        }
        NativeBindCardConfig config = new NativeBindCardConfig();
        try {
            String jsonStr = "{}";
            if (getPrefs() != null) {
                jsonStr = getPrefs().getString("native_bind_card_config", "{}");
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            config = JsonUtils.fromJson(jsonObject, NativeBindCardConfig.class);
        } catch (JSONException e) {
            CJPayLogger.logInfo(TAG, e.getMessage());
        }
        return config;
    }

    /**
     * If "fast_pay" is absent the stored "" fails to parse and -1 is returned; if it parses but
     * lacks "time_out", optInt also gives -1.
     */
    public int getTimeOut() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Integer) result.result;
        }
        try {
            String jsonStr = getFastPayJson();
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.optInt("time_out", -1);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Defaults to 2 both when "fast_pay" cannot be parsed and when "query_max_times" is missing or
     * not numeric.
     */
    public int getQueryMaxTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Integer) result.result;
        }
        try {
            String jsonStr = getFastPayJson();
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.optInt("query_max_times", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Raw "ab_settings" text; getAccountInsuranceConfig and getBrandPromotionConfig parse
     * sub-objects out of it.
     */
    public String getAbSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        return CJPaySettingsManager.getInstance()
                .getSetting("ab_settings");
    }

    /**
     * Unlike the other memoized getters, this one leaves the field null when parsing throws, so it
     * can return null and will retry on the next call.
     */
    public MigrateH5Config getMigrateH5Config() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (MigrateH5Config) result.result;
        }
        if (migrateH5Config == null) {
            try {
                migrateH5Config = JsonUtils
                        .fromJsonString(CJPaySettingsManager.getInstance().getSetting("migrate_h5_page_to_lynx"), MigrateH5Config.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return migrateH5Config;
    }

    private String getAbSettingsLibra() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        return CJPaySettingsManager.getInstance()
                .getSetting("ab_settings_libra");
    }

    /**
     * Returns an empty JSONObject when the stored text is empty or not valid JSON.
     */
    public JSONObject getAbSettingsLibraJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject abLibraJson = new JSONObject();
        try {
            String jsonStr = getAbSettingsLibra();
            abLibraJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abLibraJson;
    }

    /**
     * Not memoized; reads the "ab_account_insurance" object inside "ab_settings" on every call.
     */
    public AccountInsuranceConfig getAccountInsuranceConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (AccountInsuranceConfig) result.result;
        }
        AccountInsuranceConfig accountInsuranceConfig = new AccountInsuranceConfig();
        try {
            String jsonStr = getAbSettings();
            JSONObject abJson = new JSONObject(jsonStr);
            // optJSONObject returns null when the sub-key is missing or not an object; what
            // fromJson does with null is up to JsonUtils.
            JSONObject insuranceJson = abJson.optJSONObject("ab_account_insurance");
            accountInsuranceConfig = JsonUtils
                    .fromJson(insuranceJson, AccountInsuranceConfig.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accountInsuranceConfig;
    }

    /**
     * Memoized: the default object is stored before parsing, so if parsing throws, that empty
     * default stays cached for later calls.
     */
    public BrandPromotionConfig getBrandPromotionConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (BrandPromotionConfig) result.result;
        }
        if (brandPromotionConfig == null) {
            brandPromotionConfig = new BrandPromotionConfig();
            try {
                String jsonStr = getAbSettings();
                JSONObject abJson = new JSONObject(jsonStr);
                JSONObject promotionJson = abJson.optJSONObject("ab_brand_promotion");
                brandPromotionConfig = JsonUtils
                        .fromJson(promotionJson, BrandPromotionConfig.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return brandPromotionConfig;
    }

    /**
     * Parsing is delegated to ReuseHostDomain.fromJson; if it throws, the pre-set default remains
     * cached.
     */
    public ReuseHostDomain getReuseHostDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (ReuseHostDomain) result.result;
        }
        if (reuseHostDomain == null) {
            reuseHostDomain = new ReuseHostDomain();
            try {
                reuseHostDomain = ReuseHostDomain.fromJson(CJPaySettingsManager.getInstance()
                        .getSetting("new_cjpay_host_domain"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reuseHostDomain;
    }

    /**
     * Same memo pattern as getReuseHostDomain, with parsing done by WebViewCommonConfig.fromJson.
     */
    public WebViewCommonConfig getWebViewCommonConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (WebViewCommonConfig) result.result;
        }
        if (webViewCommonConfig == null) {
            webViewCommonConfig = new WebViewCommonConfig();
            try {
                webViewCommonConfig = WebViewCommonConfig.fromJson(CJPaySettingsManager
                        .getInstance().getSetting("webview_common_config"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webViewCommonConfig;
    }

    /**
     * On failure this call returns a new default, while the field keeps the default assigned
     * before the try, so later calls return that cached default without re-reading.
     */
    public LoadingConfig getLoadingConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (LoadingConfig) result.result;
        }
        if (loadingConfig == null) {
            loadingConfig = new LoadingConfig();
            try {
                String jsonStr = CJPaySettingsManager.getInstance()
                        .getSetting("cjpay_loading_config");
                JSONObject jsonObject = new JSONObject(jsonStr);
                loadingConfig = JsonUtils.fromJson(jsonObject, LoadingConfig.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                return new LoadingConfig();
            }
        }
        return loadingConfig;
    }

    /**
     * Same memo-and-fallback pattern as getLoadingConfig, but the exception is not printed.
     */
    public SecurityLoadingConfig getSecurityLoadingConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (SecurityLoadingConfig) result.result;
        }
        if (securityLoadingConfig == null) {
            securityLoadingConfig = new SecurityLoadingConfig();
            try {
                String jsonStr = CJPaySettingsManager.getInstance()
                        .getSetting("cjpay_security_loading_config");
                JSONObject jsonObject = new JSONObject(jsonStr);
                securityLoadingConfig = JsonUtils.fromJson(jsonObject, SecurityLoadingConfig.class);
            } catch (Exception ignored) {
                return new SecurityLoadingConfig();
            }
        }
        return securityLoadingConfig;
    }

    /**
     * Same memo-and-fallback pattern as getLoadingConfig, reading "cjpay_bindcard_jh_information".
     */
    public BindCardJhInformation getBindCardJhInformation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (BindCardJhInformation) result.result;
        }
        if (bindCardJhInformation == null) {
            bindCardJhInformation = new BindCardJhInformation();
            try {
                String jsonStr = CJPaySettingsManager.getInstance()
                        .getSetting("cjpay_bindcard_jh_information");
                JSONObject jsonObject = new JSONObject(jsonStr);
                bindCardJhInformation = JsonUtils.fromJson(jsonObject, BindCardJhInformation.class);
            } catch (Exception e) {
                e.printStackTrace();
                return new BindCardJhInformation();
            }
        }
        return bindCardJhInformation;
    }

    /**
     * Not memoized; each call re-parses "bind_card_ui_config".
     */
    public BindCardUiConfig getBindCardUiConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (BindCardUiConfig) result.result;
        }
        BindCardUiConfig bindCardUiConfig = null;
        try {
            String jsonStr = CJPaySettingsManager.getInstance()
                    .getSetting("bind_card_ui_config");
            JSONObject jsonObject = new JSONObject(jsonStr);
            bindCardUiConfig = JsonUtils.fromJson(jsonObject, BindCardUiConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guards against fromJson returning null as well as against the caught exception, so
        // callers always get an object.
        if (bindCardUiConfig != null) {
            return bindCardUiConfig;
        }
        return new BindCardUiConfig();
    }

    /**
     * Memoized like the others, but the null check after the try also covers fromJson returning
     * null without throwing.
     */
    public ALogReportConfig getAlogReportConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (ALogReportConfig) result.result;
        }
        if (aLogReportConfig == null) {
            try {
                aLogReportConfig = ALogReportConfig.fromJson(CJPaySettingsManager.getInstance()
                        .getSetting("alog_report_config"));
            } catch (Exception ignored) {
            }
            if (aLogReportConfig == null) {
                aLogReportConfig = new ALogReportConfig();
            }
        }
        return aLogReportConfig;
    }

    /**
     * Returns null, not an empty object, when nothing was saved or the stored text fails to parse;
     * callers must check for null.
     */
    public JSONObject getAllSettings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (JSONObject) result.result;
        }
        try {
            if (!TextUtils.isEmpty(
                    CJPaySettingsManager.getInstance().getSetting("all_settings"))) {
                return new JSONObject(CJPaySettingsManager.getInstance().getSetting("all_settings"));
            } else {
                return null;
            }
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Absent "vip_tag" reads as "", which fails to parse and yields false; a parsed object without
     * "is_vip" also yields false.
     */
    public boolean isVip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            String jsonStr = "";
            boolean isVip = false;
            if (getPrefs() != null) {
                jsonStr = getPrefs().getString("vip_tag", "");
            }
            JSONObject settings = new JSONObject(jsonStr);
            isVip = settings.optBoolean("is_vip", false);
            return isVip;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Any missing or malformed "totp_proofread_switch" value makes this return false.
     */
    public boolean isTotpProofreadOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            String jsonStr = CJPaySettingsManager.getInstance()
                    .getSetting("totp_proofread_switch");
            JSONObject settings = new JSONObject(jsonStr);
            return settings.optBoolean("is_open", false);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Same rule as isTotpProofreadOpen, for the "finger_AESkey_switch" entry.
     */
    public boolean isFingerAesKeyOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            String jsonStr = CJPaySettingsManager.getInstance()
                    .getSetting("finger_AESkey_switch");
            JSONObject settings = new JSONObject(jsonStr);
            return settings.optBoolean("is_open", false);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Same memo-and-fallback pattern as getLoadingConfig, reading
     * "cjpay_balance_recharge_or_withdraw_config".
     */
    public BalanceRechargeConfig getBalanceRechargeConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (BalanceRechargeConfig) result.result;
        }
        if (balanceRechargeConfig == null) {
            balanceRechargeConfig = new BalanceRechargeConfig();
            try {
                String jsonStr = CJPaySettingsManager.getInstance()
                        .getSetting("cjpay_balance_recharge_or_withdraw_config");
                JSONObject jsonObject = new JSONObject(jsonStr);
                balanceRechargeConfig = JsonUtils.fromJson(jsonObject, BalanceRechargeConfig.class);
            } catch (Exception ignored) {
                return new BalanceRechargeConfig();
            }
        }
        return balanceRechargeConfig;
    }

    /**
     * Called from the fetch success path only; if no security-loading service is registered,
     * nothing happens.
     */
    private static void preLoadSecurityLoading() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "") != null) {
            return;
        }
        ICJPaySecurityLoadingService securityLoadingService = (ICJPaySecurityLoadingService) CJPayServiceManager
                .getInstance().getIService(ICJPaySecurityLoadingService.class);
        if (securityLoadingService != null) {
            securityLoadingService.preLoad(AppContextHolder.context);
        }
    }

    /**
     * Same memo-and-fallback pattern as getLoadingConfig, reading "event_upload_rules".
     */
    public EventUploadRules getEventUploadRules() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "");
        if (result != null) {
            return (EventUploadRules) result.result;
        }
        if (eventUploadRules == null) {
            eventUploadRules = new EventUploadRules();
            try {
                String jsonStr = CJPaySettingsManager.getInstance()
                        .getSetting("event_upload_rules");
                JSONObject jsonObject = new JSONObject(jsonStr);
                eventUploadRules = JsonUtils.fromJson(jsonObject, EventUploadRules.class);
            } catch (Exception ignored) {
                return new EventUploadRules();
            }
        }
        return eventUploadRules;
    }
}
