/*
 * Builds the custom header fields attached to AppLog events and pushes them through
 * AppLog.setCustomerHeader. init must run first to store the Context and SdkConfig, which
 * getCommonBundle reads for the package name, version, process name and environment. The update
 * methods keep location and emulator results in static fields, so later rebuilds of the bundle
 * repeat them. Identifiers from two optional services are reached by reflection and fall back to
 * values from the game SDK config service. The last bundle built is kept in customHeaders for
 * getCustomHeaders.
 */
package com.bytedance.ttgame.core.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.reader_apk.d;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.applog.AppLog;

import java.lang.reflect.Method;

import timber.log.Timber;

public class ApplogUtils {
    public static final String GAME_ID = "game_id";
    public static final String APPSFLYER_ID = "appsflyer_id";
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String COUNTRY_NEW = "new_country";
    public static final String PROVINCE_NEW = "new_province";
    public static final String CITY_NEW = "new_city";
    public static final String CLIENT_IP = "client_ip";
    public static final String IS_EMULATOR = "is_emulator";
    public static final String ENVIRONMENT_BOE = "boe";
    public static final String ENVIRONMENT_ONLINE = "online";
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    /**
     * Holds "-1" until updateCustomHeadersEmulator runs; only "0" or "1" are ever copied into a
     * header bundle, so the sentinel keeps the emulator fields out until a result exists.
     */
    private static String mIsEmulator;
    private static String mEmulatorType = "";
    private static String mCountry = "";
    private static String mProvince = "";
    private static String mCity = "";
    private static String mCountry_new = "";
    private static String mProvince_new = "";
    private static String mCity_new = "";
    private static String mClientIP = "";
    /**
     * -1 means not yet computed; getLaunchType fills it once, so the value stays fixed for the
     * life of the process.
     */
    private static int launchType = -1; // 0：全新安装后首次启动，1：更新后首次启动，2：其他启动

    private static Context context;
    private static SdkConfig sdkConfig;

    /**
     * Last bundle handed to AppLog; updateCustomHeaders and updateCustomHeadersLocation replace
     * it, while updateCustomHeadersEmulator edits it in place.
     */
    private static Bundle customHeaders = new Bundle();

    static {
        mIsEmulator = "-1";
    }

    public static void init(Context context, SdkConfig configuration) {
        ApplogUtils.context = context;
        ApplogUtils.sdkConfig = configuration;
    }

    private static Class adjustServiceClass = null;
    private static Method getAdidMethod = null;
    private static Class appsFlyerServiceClass = null;
    private static Method getAppsFlyerUIDMethod = null;

    static {
        // The four lookups run in order inside one try, so a failure stops the rest; if the first
        // class is missing, both Method fields stay null and both getters below return null.
        try {
            adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
            getAdidMethod = adjustServiceClass.getDeclaredMethod("getAdid");
            appsFlyerServiceClass = Class.forName("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService");
            getAppsFlyerUIDMethod = appsFlyerServiceClass.getDeclaredMethod("getAppsFlyerUID", Context.class);
        } catch (Exception e) {
            Timber.tag("gsdk_appslog").e("IAdjustService or IAppsFlyerService do not found");
        }
    }

    /**
     * Returns null when the method was not resolved or the reflective call throws; getCommonBundle
     * then falls back to the config service's adid.
     */
    public static String getAdjustDid() {
        try {
            if (getAdidMethod != null) {
                return (String) getAdidMethod.invoke(ModuleManager.INSTANCE.getService(adjustServiceClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as getAdjustDid, passing the given context as the single argument of the
     * reflected method.
     */
    public static String getAppsFlyerUID(Context context) {
        try {
            if (getAppsFlyerUIDMethod != null) {
                return (String) getAppsFlyerUIDMethod.invoke(ModuleManager.INSTANCE.getService(appsFlyerServiceClass), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds every field from current state, so a call after a location update still carries the
     * stored location values.
     */
    public static void updateCustomHeaders() {
        Bundle commonBundle = getCommonBundle();
        AppLog.setCustomerHeader(commonBundle);
        customHeaders = commonBundle;
    }

    /**
     * The value is stored even when it is not 0 or 1, but the header is only pushed for 0 or 1.
     * For example, isEmulator 1 gives "1" and pushes the header; -1 is stored and nothing is sent.
     */
    public static void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        mIsEmulator = String.valueOf(isEmulator);
        mEmulatorType = emulatorType;
        if ("0".equals(mIsEmulator) || "1".equals(mIsEmulator)) {
            Bundle commonBundle = getCommonBundle();
            commonBundle.putString("is_emulator", mIsEmulator);
            commonBundle.putString("emulator_type", mEmulatorType);
            AppLog.setCustomerHeader(commonBundle);
            customHeaders.putString("is_emulator", mIsEmulator);
            customHeaders.putString("emulator_type", mEmulatorType);
        }
    }

    /**
     * Callers must pass a non-null location. The old fields hold native names on the CN flavor and
     * a lowercased country code with ASCII names elsewhere.
     */
    public static void updateCustomHeadersLocation(Location location) {
        Bundle commonBundle = getCommonBundle();
        if (FlavorUtilKt.isCnFlavor()) {
            mCountry = location.getCountry();
            mProvince = location.getProvince();
            mCity = location.getCity();
        } else {
            mCountry = location.getCountryCode() != null ? location.getCountryCode().toLowerCase() : "";
            mProvince = location.getProvinceAsci();
            mCity = location.getCityAsci();
        }
        commonBundle.putString(COUNTRY, mCountry);
        commonBundle.putString(PROVINCE, mProvince);
        commonBundle.putString(CITY, mCity);

        // The new_* fields are always lowercased ASCII whatever the flavor, so a country code "US"
        // becomes "us". Null parts become "".
        mCountry_new = location.getCountryCode() != null ? location.getCountryCode().toLowerCase() : "";
        mProvince_new = location.getProvinceAsci() != null ? location.getProvinceAsci().toLowerCase() : "";
        mCity_new = location.getCityAsci() != null ? location.getCityAsci().toLowerCase() : "";
        commonBundle.putString(COUNTRY_NEW, mCountry_new);
        commonBundle.putString(PROVINCE_NEW, mProvince_new);
        commonBundle.putString(CITY_NEW, mCity_new);

        // The client IP is read from the cache on each location update rather than from the
        // location object; it is "" when nothing is cached.
        mClientIP = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", CLIENT_IP, "");
        commonBundle.putString(CLIENT_IP, mClientIP);

        AppLog.setCustomerHeader(commonBundle);

        customHeaders = commonBundle;
    }

    /**
     * Priority is the link channel from the core service, then channel_data, then channel, and
     * finally the literal "bsdk" when all are empty. A null argument yields "".
     */
    public static String getChannel(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null) {
            return "";
        }
        String channel = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getPangoLinkChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else if (!TextUtils.isEmpty(sdkConfig.channel_data)) {
            return sdkConfig.channel_data;
        } else {
            return StringUtil.isNullOrEmpty(sdkConfig.channel) ? "bsdk" : sdkConfig.channel;
        }
    }

    public static Bundle getCustomHeaders() {
        return customHeaders;
    }

    /**
     * Sandbox is tested before BOE, so a config with both flags set reports "sandbox"; a missing
     * config reports "online".
     */
    private static String getEnvironment() {
        if (ApplogUtils.sdkConfig == null) {
            return ENVIRONMENT_ONLINE;
        } else if (ApplogUtils.sdkConfig.mIsSandBox) {
            return ENVIRONMENT_SANDBOX;
        } else if (ApplogUtils.sdkConfig.mIsBoe) {
            return ENVIRONMENT_BOE;
        } else {
            return ENVIRONMENT_ONLINE;
        }
    }

    private static Bundle getCommonBundle() {
        // The AppLog user id is only set when the stored id is non-zero, so a logged-out value of
        // 0 never overwrites an id already set.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId() != 0) {
            AppLog.setUserId(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId());
        }
        Bundle bundle = new Bundle();
        String adjust_id = ApplogUtils.getAdjustDid();
        // Prefers the id from the reflected service and falls back to the config service when it
        // is null or empty; the AppsFlyer id below follows the same rule.
        bundle.putString("adjust_id", StringUtil.isNullOrEmpty(adjust_id) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid() : adjust_id);
        bundle.putInt(GAME_ID, getGameId());
        String appsflyer_id = ApplogUtils.getAppsFlyerUID(ApplogUtils.context);
        bundle.putString(APPSFLYER_ID, StringUtil.isNullOrEmpty(appsflyer_id) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID() : appsflyer_id);
        // Dereferences the static context, so init must have been called with a non-null context
        // before any header update, or this throws NullPointerException.
        bundle.putString("real_package_name", context.getPackageName());
        // Login is inferred only from whether a unique id exists: empty or null gives 0, otherwise
        // 1.
        int user_is_login = TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()) ? 0 : 1;
        bundle.putInt("user_is_login", user_is_login);
        bundle.putInt("ban_odin", 1);

        bundle.putString("unique_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUniqueIdLast());
        String gm_patch_version = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion();
        bundle.putString("gm_patch_version", gm_patch_version);
        if (sdkConfig != null) {
            bundle.putString("channel_op", sdkConfig.getChannelOp());
        }

        String gsdkVersion;
        if (FlavorUtilKt.isCnFlavor()) {
            gsdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
        } else {
            gsdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
        }
        bundle.putString("gsdk_version", gsdkVersion);
        bundle.putString("environment", getEnvironment());
        bundle.putString("app_version_minor", AppInfoUtil.getAppVersionName(context));

        // Repeats the emulator fields only once a 0 or 1 result has been recorded, matching the
        // check in updateCustomHeadersEmulator.
        if ("0".equals(mIsEmulator) || "1".equals(mIsEmulator)) {
            bundle.putString(IS_EMULATOR, mIsEmulator);
            bundle.putString("emulator_type", mEmulatorType);
        }
        bundle.putString(COUNTRY, mCountry);
        bundle.putString(PROVINCE, mProvince);
        bundle.putString(CITY, mCity);
        bundle.putString(CLIENT_IP, mClientIP);
        bundle.putString(COUNTRY_NEW, mCountry_new);
        bundle.putString(PROVINCE_NEW, mProvince_new);
        bundle.putString(CITY_NEW, mCity_new);
        bundle.putString("process_name", ProcessUtils.getProcessName(context));
        bundle.putInt("launch_type", getLaunchType());
        bundle.putString("g_download_source", getDownloadSource());
        bundle.putString("encrypt_ticket_id", getPangolinExtra(context));
        bundle.putString("store_region_device", getStoreRegionDevice(context));
        bundle.putString("store_region_user", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStoreRegion());
        // login_channel is added only when the login channel op equals "osdk", so the value
        // written is always that string.
        if (isOSDKLoginChannel()) {
            bundle.putString("login_channel", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getLoginChannelOp());
        }
        return bundle;
    }

    public static boolean isOSDKLoginChannel() {
        return "osdk".equals(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().getLoginChannelOp());
    }

    /**
     * Any parse failure, such as a non-numeric or null id, leaves the result at 0 and prints the
     * stack trace.
     */
    private static int getGameId() {
        int gameId = 0;
        try {
            gameId = Integer.parseInt(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * When the store country code exists and its source is "did", it is copied into
     * store_region_device and returned; otherwise the last copied value is returned, which may be
     * null.
     */
    private static String getStoreRegionDevice(Context context) {
        if (SpUtil.getSharedPreferences("store-country-code", context) != null
                && "did".equals(SpUtil.getSharedPreferences("store-country-code-src", context))) {
            String store_region_device = SpUtil.getSharedPreferences("store-country-code", context);
            SpUtil.setSharedPreferences("store_region_device", store_region_device, context);
            return store_region_device;
        }
        return SpUtil.getSharedPreferences("store_region_device", context);
    }

    /**
     * The value from d.b is logged at debug level when the log service is available and then
     * returned unchanged.
     */
    private static String getPangolinExtra(Context context) {
        String pangolinExtra = d.b(context);
        IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
        if (logService != null) {
            logService.d("AppLog", "getPangolinExtra: " + pangolinExtra);
        }
        return pangolinExtra;
    }

    /**
     * Falls back to "" when the configured downloadSource is null or empty, so the header is never
     * null.
     */
    private static String getDownloadSource() {
        String source = "";
        if(!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().downloadSource)) {
            source = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().downloadSource;
        }
        return source;
    }

    /**
     * Calls getLaunchTypeByPackMgr at most once per process, because that call overwrites the
     * stored version code and a second call would see the updated value.
     */
    private static int getLaunchType() {
        if (launchType != -1) {
            return launchType;
        }
        launchType = getLaunchTypeByPackMgr();
        return launchType;
    }

    /**
     * Compares the installed versionCode with the one cached from the previous launch. Equal
     * install and update times mean no update has happened since install. Example: a fresh install
     * with cache 0 and version 42 gives 0, and the next launch finds 42 cached and gives 2.
     */
    private static int getLaunchTypeByPackMgr() {
        int curVersionCode = 0; // 当前应用的版本号
        int lastVersionCode = 0; // 之前应用的版本号
        long lastUpdateTime = 0;
        long firstInstallTime = 0;
        // Without a context the result is 0, which reads as a fresh-install launch, and the cached
        // version code is left untouched.
        if (context == null) {
            return curVersionCode;
        }
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            curVersionCode = pinfo.versionCode;
            lastVersionCode = ModuleManager.INSTANCE.getService(ICacheService.class).getInt("gsdk_cache_repo", "last_version_code", 0);
            firstInstallTime = pinfo.firstInstallTime;
            lastUpdateTime = pinfo.lastUpdateTime;
            // A matching version code in either branch falls through to 2, the ordinary launch.
            if (firstInstallTime == lastUpdateTime) {
                if (curVersionCode != lastVersionCode) { // 全新安装后首次启动
                    return 0;
                }
            } else {
                if (curVersionCode != lastVersionCode) { // 更新后首次启动
                    return 1;
                }
            }
            return 2;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // 更新版本code
            ModuleManager.INSTANCE.getService(ICacheService.class).putInt("gsdk_cache_repo", "last_version_code", curVersionCode);
        }
        // Reached only after NameNotFoundException; curVersionCode is still 0 then, so the result
        // is 0 and the finally block has cached 0.
        return curVersionCode;
    }
}
