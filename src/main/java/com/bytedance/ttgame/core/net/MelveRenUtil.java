/*
 * Builds the query string of shared request parameters that is appended to network URLs, and holds
 * the device, locale, user and app values that feed it. init must run first: it stores the
 * context, carrier region and SdkConfig that later calls dereference, and starts a background
 * lookup of the advertising id. Optional callbacks set through the three setters supply user,
 * location and app-log data; while a callback is unset, the fields it would fill fall back to
 * service values or empty strings. addCommonParams is the entry point; it gathers values from the
 * helper methods below into one map and encodes it onto the URL. Each method first asks PatchProxy
 * whether a replacement exists and, if so, returns early without running its own body.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.http.util.URIUtils;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.deviceregister.GaidHelper;

import gsdk.impl.core.DEFAULT.BasePage;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MelveRenUtil {

    /**
     * Passed to every PatchProxy.proxy call in this class; a non-null result from that call makes
     * the calling method return at once, with the result's value where the method returns one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MelveRenUtil";
    private static volatile String google_aid="00000000-0000-0000-0000-000000000000";
    /**
     * Written by each addCommonParams call and read again by getCustomParams, so the top-level
     * parameters and the custom JSON built in the same call carry the same ids.
     */
    private static String aDid;
    private static String appsflyer_id;

    /**
     * Supplies the value sent as userid_b inside the custom JSON; while unset, that field is an
     * empty string.
     */
    public interface UserInfoContext {
        String getUserId();
    }

    /**
     * Supplies gps_country and gps_city inside intl_info; while unset, both are empty strings.
     */
    public interface LocationContext {
        String getCountry();

        String getCity();
    }


    /**
     * Supplies the base URL parameters, the extra custom headers and the attribution ids; while
     * unset, the URL is used as given and the ids come from IGameSdkConfigService.
     */
    public interface AppLogInfoContext {

        Bundle getCustomHeaders();

        String getAppsFlyerUID(Context context);

        String getAdjustDid();

        String addCommonParams(String inputUrl, boolean encrypt);
    }

    /**
     * The fields are assigned before the background task is queued, so later calls can use them at
     * once; google_aid keeps its initial value until the task has finished. It is replaced only
     * when GaidHelper returns a pair whose first element is non-null.
     */
    public static void init(Context appContext, String carrierRegion, SdkConfig sdkConfig) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{appContext, carrierRegion, sdkConfig}, null, changeQuickRedirect, true, "9655024e0d5e7cb5b1339e85bc8e1edd");
        if (iPatchInfo != null) {
            return;
        }
        MelveRenUtil.appContext = appContext;
        MelveRenUtil.carrierRegion = carrierRegion;
        MelveRenUtil.sdkConfig = sdkConfig;
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(0).execute(()->{
                PatchProxyResult iPatchInfo2 = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, "1c980117fa6c643460459a8fa888b424");
                if (iPatchInfo2 != null) {
                    return;
                }
                Log.d("gsdk_init","获取gaid,添加网络公参");
                Pair pair = GaidHelper.getGaidInfo(appContext);
                if (pair != null) {
                    if(pair.first != null){
                        google_aid = (String) pair.first;
                    }
                }
            });
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static Context appContext;
    private static String carrierRegion = "";
    private static LocationContext sLocationContext;
    private static SdkConfig sdkConfig;
    private static UserInfoContext userInfoContext;
    private static AppLogInfoContext appLogInfoContext;

    public static void setLocationContext(LocationContext context) {
        sLocationContext = context;
    }

    public static void setUserInfoContext(UserInfoContext context) {
        userInfoContext = context;
    }

    public static void setAppLogInfoContext(AppLogInfoContext context) {
        appLogInfoContext = context;
    }

    /**
     * Returns the URL with the shared parameters appended. When commonParams is non-null, the
     * entries are written into the caller's map, so the caller sees them after the call and any of
     * its keys with the same names are overwritten.
     */
    public static String addCommonParams(String addressA, boolean isNeedCommonParams, Map<String, String> commonParams) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{addressA, new Byte(isNeedCommonParams ? (byte) 1 : (byte) 0), commonParams}, null, changeQuickRedirect, true, "61cd01313fe30452379ad03e7bbc370c");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }


        String result = null;
//        addressA 是URL参数
        if (appLogInfoContext != null) {
            result = appLogInfoContext.addCommonParams(addressA, isNeedCommonParams);
        } else {
            result = addressA;
        }
        // Removes a mac_address parameter. The first alternative removes it at the end with its
        // leading ampersand, so "a?x=1&mac_address=m" becomes "a?x=1". The second removes it, with
        // its trailing ampersand, from the start or middle, so "a?mac_address=m&y=2" becomes
        // "a?y=2".
        result = result.replaceAll("&mac_address=[^&]*$|mac_address=[^&]*&", "");

        if (commonParams == null) {
            // A LinkedHashMap keeps insertion order, so the parameters appear in the URL in the
            // order they are put below.
            commonParams = new LinkedHashMap<>();
        }

        // Called only for its side effect of copying store country codes from cookies into
        // preferences; it returns nothing used here.
        getCookieRegion();
        // && binds tighter than ||, so the token is added for a gsdk URL without passport, or for
        // any URL containing gumiho or grelationship. For example, ".../gsdk/passport/x" gets no
        // token, but ".../passport/gumiho" does.
        if (!TextUtils.isEmpty(addressA) && (addressA.contains("gsdk") && !addressA.contains("passport") || addressA.contains("gumiho") || addressA.contains("grelationship")))
            commonParams.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());

        if (!TextUtils.isEmpty(addressA) && addressA.contains("ttgame_center/upload_video/get_token")) {
            commonParams.put("app_type", "6");
            commonParams.put("open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        }
        commonParams.put("game_id", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());
        // Both ids are refreshed from the callback on every call; an empty or null value makes the
        // next lines fall back to the ids held by IGameSdkConfigService.
        aDid = appLogInfoContext!=null?appLogInfoContext.getAdjustDid():"";
        appsflyer_id = appLogInfoContext!=null?appLogInfoContext.getAppsFlyerUID(appContext):"";
        commonParams.put("adid", StringUtil.isNullOrEmpty(aDid)?ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid():aDid);
        commonParams.put("appsflyer_id", StringUtil.isNullOrEmpty(appsflyer_id)?ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID():appsflyer_id);
        commonParams.put("intl_info", createIntl_info());
        commonParams.put("shark_extra", createShark_extra());
        // Joins language and country of the default locale with an underscore, for example
        // "en_US".
        commonParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        commonParams.put("channel_op", sdkConfig.getChannelOp());
        if (ApplogUtils.isOSDKLoginChannel()) {
            commonParams.put("login_channel", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getLoginChannelOp());
        }
        commonParams.put("app_package", appContext.getPackageName());
        commonParams.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        commonParams.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
        commonParams.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        commonParams.put("device_model", android.os.Build.MODEL);
        // Must stay after the aDid and appsflyer_id assignments above, because getCustomParams
        // reads those fields.
        commonParams.put("custom", getCustomParams());
        if (getClientUUID() != null) {
            commonParams.put("client_uuid", getClientUUID());
        }
        commonParams.put("tz_name", TimeZone.getDefault().getID());
        // getRawOffset is in milliseconds and excludes daylight saving, so UTC+8 gives 28800000 /
        // 1000 = 28800 seconds.
        commonParams.put("tz_offset", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000));

        commonParams.put("g_download_source", TextUtils.isEmpty(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().downloadSource) ? "" : ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().downloadSource);

        // Unlike carrier_region inside intl_info, which is the value passed to init, this one is
        // read from the SIM at each call.
        commonParams.put("carrier_region", getSimCountry());
        commonParams.put("mcc_mnc", getMcc());
        commonParams.put("sys_region", getSysCountry());
        StringBuilder url = new StringBuilder(result);

        if (url.toString().indexOf('?') < 0)
            url.append("?");
        else
            url.append("&");

        List<Pair<String, String>> newPairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // String.valueOf turns a null map value into the text "null", so every key is still
            // sent.
            newPairs.add(new Pair<String, String>(entry.getKey(), String.valueOf(entry.getValue())));
        }
        // The pairs are handed to NetworkUtils.format with UTF-8 as the charset, and its output is
        // appended after the separator.
        url.append(NetworkUtils.format(newPairs, "UTF-8"));

        return url.toString();
    }

    /**
     * store_region_device 为空时，从各商店地区地址的 Cookie 中读取地区
     */
    private static void getCookieRegion(){
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "a64fe7a52c59ca780da7fd68868f9ee1");
        if (iPatchInfo != null) {
            return;
        }

        // Cookies are read only while the store_region_device preferences are empty; once a code
        // has been saved, this step does nothing.
        if (SpUtil.getSharedPreferences("store_region_device", getAppContext()).isEmpty()) {
            String[] storeRegions = BasePage.regionHolder.getStoreRegions();
            for (String storeRegionCookie : storeRegions) {
                if (!TextUtils.isEmpty(storeRegionCookie)) {
                    getCookieHeaderForRequest(storeRegionCookie);
                }
            }
        }
    }

    /**
     * Returns a JSON string built from the callback's custom headers plus a fixed set of device,
     * app and login fields. The fixed fields are put after the headers, so they replace any header
     * with the same key.
     */
    public static String getCustomParams() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "5bbd212c6d8d5612a0ad81e4f4f80b81");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        JSONObject jsonObject = new JSONObject();


        if (appLogInfoContext != null) {
            Bundle bundle = appLogInfoContext.getCustomHeaders();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                try {
                    // Each header is put in its own try, so a value JSONObject rejects skips only
                    // that key.
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, String> ssids = new HashMap<String, String>();
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().getSSIDs(ssids);
        String openudid = ssids.get("openudid");
        try {
            // The fixed fields share one try: if a put fails, the remaining fields are skipped,
            // but the JSON built so far is still returned.
            jsonObject.put("open_udid", TextUtils.isEmpty(openudid) ? "" : openudid);
            jsonObject.put("version_code", String.valueOf(AppInfoUtil.getAppVersionCode(appContext)));
            jsonObject.put("device_platform", "android");
            jsonObject.put("real_package_name", appContext.getPackageName());
            jsonObject.put("channel_op", sdkConfig.getChannelOp());
            jsonObject.put("userid_b", userInfoContext != null ? userInfoContext.getUserId() : "");
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            // Reads the ids last set by addCommonParams; before the first such call they are null,
            // so the service values are used.
            jsonObject.put("adjust_id", StringUtil.isNullOrEmpty(aDid)?ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid():aDid);
            jsonObject.put("appsflyer_id", StringUtil.isNullOrEmpty(appsflyer_id)?ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID():appsflyer_id);
            jsonObject.put("google_aid",google_aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Returns an empty string rather than partial JSON when any put fails.
     */
    private static String createIntl_info() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "f45c9210c649fd619ec833a4b4799be5");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carrier_region", carrierRegion);
            jsonObject.put("sys_language", getSysLang());
            jsonObject.put("sys_region", getSysCountry());
            jsonObject.put("timezone_name", TimeZone.getDefault().getID());
            jsonObject.put("app_region", Locale.getDefault().getCountry());
            jsonObject.put("app_language", Locale.getDefault().toString());
            // The two gps fields each check sLocationContext on their own, so both are empty while
            // no location callback is set.
            jsonObject.put("gps_country", sLocationContext != null ? sLocationContext.getCountry() : "");
            jsonObject.put("gps_city", sLocationContext != null ? sLocationContext.getCity() : "");

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * The flavor check picks which SDK version reaches gsdk_version_code; the key is the same in
     * both cases, and JSON errors yield an empty string.
     */
    private static String createShark_extra() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "531a0e58be8fdeb5156066531074827a");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if(FlavorUtilKt.isCnFlavor())
                jsonObject.put("gsdk_version_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
            else
                jsonObject.put("gsdk_version_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();

    }

    private static String getSysLang() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "00410a4175580f983e810c0228198957");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        // Reads the system configuration rather than the app's, so a language the app sets for
        // itself is not reflected. On Android N and later the first entry of the locale list is
        // used.
        Configuration config = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0).getLanguage() : config.locale.getLanguage();
    }

    private static String getSysCountry() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "1ea283c3d6121b95b499e963eac44177");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        Configuration config = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0).getCountry() : config.locale.getCountry();
    }

    /**
     * Returns the SIM country ISO code upper-cased with Locale.US, so casing does not depend on
     * the device locale, for example "us" becomes "US". Any exception, including one raised before
     * init has set the context, leaves the result as "".
     */
    public static final String getSimCountry() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "c65b859436347520da1c5bd83049c9df");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result)) {
            result = result.toUpperCase(Locale.US);
        }

        return result;
    }

    /**
     * getNetworkOperator returns MCC followed by MNC as one string, for example "310260"; any
     * exception yields "".
     */
    public static final String getMcc() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "2f039a5bb5267e3a4cc575e7684b1bc5");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        String result = "";
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the id stored under client_uuid in the tt_game preferences, or null when none has
     * been saved; addCommonParams omits the parameter in that case.
     */
    public static String getClientUUID() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "464eeeb0f9ce91799c76d60ea9e084ba");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        SharedPreferences sp = appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE);
        if (sp.getString("client_uuid", null) == null) {
            Timber.tag(TAG).d("getClientUUID -> get UUID: null");
            return null;
        }
        String result = sp.getString("client_uuid", null);
        Timber.tag(TAG).d("getClientUUID -> get UUID: " + result);
        return result;
    }

    public static void setClientUUID(String clientUUID) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{clientUUID}, null, changeQuickRedirect, true, "30b54ddb09e304a19a925b95126e4658");
        if (iPatchInfo != null) {
            return;
        }

        // apply() writes to disk in the background, but a getClientUUID call made right after this
        // one already sees the new value.
        appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE).edit().putString("client_uuid", clientUUID).apply();
        Timber.tag(TAG).d("setClientUUID -> set UUID: " + clientUUID);
    }

    /**
     * Only creates a random id; it is not stored until the caller passes it to setClientUUID.
     */
    public static String createNewUUID() {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "1d9fbce229d021dc1555530c133229cc");
        if (iPatchInfo != null) {
            return (String) iPatchInfo.result;
        }

        String result = UUID.randomUUID().toString();
        Timber.tag(TAG).d("createNewUUID -> create UUID: " + result);
        return result;
    }

    /**
     * Looks up the cookies the default CookieHandler would send to the URL with its query removed.
     * Cookie pairs whose name contains store-country-code are saved to preferences under the
     * trimmed name. With no default handler or an empty URL it does nothing, and any Throwable is
     * swallowed.
     */
    private static void getCookieHeaderForRequest(String url) {
        PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "dd26638fe3591d395eb88cf42f4cfa53");
        if (iPatchInfo != null) {
            return;
        }

        CookieHandler cookieHandler = CookieHandler.getDefault();
        if (!TextUtils.isEmpty(url) && cookieHandler != null) {
            try {
                URI uri = URIUtils.createUriWithOutQuery(url);
                Map<String, List<String>> cookieHeaders = cookieHandler.get(uri, null);
                if (cookieHeaders != null && cookieHeaders.size() > 0) {
                    for (Map.Entry<String, List<String>> cookieEntry : cookieHeaders.entrySet()) {
                        if ("Cookie".equalsIgnoreCase(cookieEntry.getKey()) && !cookieEntry.getValue().isEmpty()) {
                            List<String> cookieList = cookieEntry.getValue();
                            for (String cookie : cookieList) {
                                // Splits the header on ";" and each pair on "=". For example,
                                // "a=1; store-country-code=us" saves "us" under
                                // "store-country-code". A value that itself contains "=" keeps
                                // only the part before it.
                                String[] cookies = cookie.split(";");
                                for (int i = 0; i < cookies.length; i++) {
                                    String[] group = cookies[i].split("=");
                                    if (group.length > 1 && (group[0].contains("store-country-code") || group[0].contains("store-country-code-src"))) {
                                        SpUtil.setSharedPreferences(group[0].trim(), group[1].trim(), appContext);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
