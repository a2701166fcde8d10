/*
 * Central settings for the hot-update flow. It holds the keys under which state is persisted and
 * the integer codes for mode, state, process, source, type and network. It also holds mutable
 * static endpoint settings. The setters replace a base URL or path at runtime. The two URL getters
 * then build a full address from one base, chosen by the BOE and sandbox flags, plus a path. The
 * OS check compares the device API level with a fixed maximum. Every getter first lets PatchProxy
 * return a replacement value and runs its own body only when that result is null.
 */
package com.bytedance.thanos.hunter.constant;

import android.os.Build;

import com.bytedance.thanos.common.util.ThanosLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotUpdateConfig {
    public static ChangeQuickRedirect changeQuickRedirect;



    // 记录上次更新方式
    public static final String LAST_UPDATE_MODE_KEY = "key_last_update_mode";
    //记录热更安装状态
    public static final String HOT_UPDATE_INSTALL_STATE_KEY = "key_hot_update_install_state";
    //记录热更的版本号
    public static final String HOT_UPDATE_VERSION_CODE_KEY = "key_hot_update_version_code";
    //记录上次生效的versionCode
    public static final String RESTART_EFFECT_VERSION_CODE_KEY = "key_restart_effect_version_code";
    //记录上次补丁失败的状态
    public static final String PATCH_FAILED_STATE_KEY = "key_patch_failed_state";
    //是否允许预下载
    public static final String PRE_DOWNLOAD_ALLOW_KEY = "key_pre_download_allow";
    // 上次安装时间
    public static final String INSTALL_TIME_RECORD_KEY = "key_install_time_record";

    public static final String DOWNLOAD_BYTES_KEY = "key_download_bytes";
    // 记录强制升级的信号
    public static final String FORCE_UPDATE_RECORD_KEY = "key_forceupdate_record";


    public static final int MODE_AUTO = 0;
    //手动更新
    public static final int MODE_MANUAL = 1;


    public static final int STATE_IDLE = 0;

    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;

    //开启预下载
    public static final boolean ENABLE_PRE_DOWNLOAD = true;
    //启用热更
    public static final boolean ENABLE_HOT_UPDATE = true;

    //保存在assets目录下的配置文件
    public static final String THANOS_CONFIG_ASSET_PATH = "assets/thanos_config.txt";
    public static final String THANOS_MANIFEST_ASSET_PATH = "assets/thanos_manifest.txt";
    //记录热更APK包信息的Key
    public static final String HOT_UPDATE_APK_INFO_KEY = "key_hot_update_apk_info";
    //记录热更SDK版本名称的Key
    public static final String HOT_UPDATE_SDK_VERSION_NAME_KEY = "key_hot_update_sdk_version_name";

    //验证——>更新接口
    private static String VALID_PATH = "gsdk/thanosv2/v2/valid";
    //上报客户端当前版本信息
    private static String UPLOAD_ENTRY_INFOS_PATH = "gsdk/thanosv2/v2/uploadEntryInfos";
    //更新配置的URL
    private static String BOE_BASE_URL = "http://boe-gateway.hotupdate.example/";
    /**
     * Bases end in a slash because the getters join base and path by plain concatenation and add
     * no separator.
     */
    private static String BASE_URL = "https://hotupdate.example/";
    private static String SANDBOX_BASE_URL = "https://sandbox.hotupdate.example/";

    // 是否使用Boe环境的请求地址进行接口调用，为true时使用boe环境的请求地址
    public static boolean USE_BOE_HOST = false;
    // 是否使用沙盒环境的请求地址进行上报接口调用，为true时使用沙盒环境的请求地址
    public static boolean USE_SANDBOX_HOST = false;
    /**
     * Lowest-priority switch in getUploadEntryInfosUrl. It selects the sandbox base only when
     * USE_BOE_HOST and USE_SANDBOX_HOST are both false; getValidUrl ignores it.
     */
    public static boolean USE_SANDBOX_FALLBACK = false;

    public static String sdkVersionName;
    /** Set from each upgrade task; true for a task run in test mode. */
    public static boolean USE_TEST_MODE = false;

    public static final int PROCESS_MAIN = 0;
    public static final int PROCESS_SUB = 1;
    public static final int PROCESS_PATCH = 2;
    public static final int PROCESS_CHECK = 3;
    public static final int PROCESS_DOWNLOAD = 4;

    public static final int SOURCE_PRIMARY = 1;
    public static final int SOURCE_SECONDARY = 2;

    public static final int TYPE_FULL = 1;
    public static final int TYPE_INCREMENTAL = 2;
    public static final int TYPE_REMOTE = 2;
    public static final int TYPE_LOCAL = 3;

    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_ANY = 3;

    /**
     * 设置Boe环境 更新接口的BaseUrl
     *
     * @param url
     */
    public static void setBoeBaseUrl(String url) {
        // Read only while USE_BOE_HOST is true; the new value shows up in URLs built afterwards,
        // not in strings already returned.
        HotUpdateConfig.BOE_BASE_URL = url;
    }

    /**
     * 设置BaseUrl
     *
     * @param url
     */
    public static void setBaseUrl(String url) {
        HotUpdateConfig.BASE_URL = url;
    }

    /**
     * 设置接口地址
     *
     * @param path
     */
    public static void setValidPath(String path) {
        // Appended directly to the chosen base, so a path starting with a slash would give a
        // doubled slash.
        HotUpdateConfig.VALID_PATH = path;
    }

    public static void setUploadEntryInfosPath(String path) {
        HotUpdateConfig.UPLOAD_ENTRY_INFOS_PATH = path;
    }

    public static String getValidUrl() {
        // A non-null PatchProxy result replaces the whole computation and is cast to String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bc5907b1f858cade928027d831dded71");
        if (result != null) {
            return (String) result.result;
        }
        // Only the BOE flag is checked here; the sandbox flags affect only the upload URL. With
        // USE_BOE_HOST false, the result is BASE_URL followed by VALID_PATH.
        String baseUrl = (HotUpdateConfig.USE_BOE_HOST) ? BOE_BASE_URL : BASE_URL;
        return baseUrl + VALID_PATH;
    }

    public static String getUploadEntryInfosUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2e1d6d15d22f6d882e56dd70fd649bdd");
        if (result != null) {
            return (String) result.result;
        }
        // Precedence is BOE, then sandbox, then sandbox fallback, then the default base. For
        // example, with USE_BOE_HOST and USE_SANDBOX_HOST both true, the BOE base still wins.
        String baseUrl = BASE_URL;
        if (USE_BOE_HOST) {
            baseUrl = BOE_BASE_URL;
        } else if (USE_SANDBOX_HOST) {
            baseUrl = SANDBOX_BASE_URL;
        } else if (USE_SANDBOX_FALLBACK) {
            baseUrl = SANDBOX_BASE_URL;
        }
        return baseUrl + UPLOAD_ENTRY_INFOS_PATH;
    }

    /**
     * Highest Android API level allowed for hot update, parsed once during class initialisation.
     */
    public static final int MAX_SUPPORTED_SDK_API = Integer.parseInt("34");

    public static boolean isSupportHotUpdateOnCurrentOS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bbb0b3fc5dbc63ed008ffda9ff5d178a");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Inclusive bound: a device at API 34 is supported, and one at API 35 is not.
        boolean supported = Build.VERSION.SDK_INT <= MAX_SUPPORTED_SDK_API;
        ThanosLog.info("thanos", "isSupportHotUpdateOnCurrentOSAPI: " + supported);
        return supported;
    }

    public static int getMaxSupportHotUpdateSdkApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6ea4dba76574cef0c3c6b0b81869bb69");
        if (result != null) {
            return (Integer) result.result;
        }
        ThanosLog.info("thanos", "getMaxSupportHotUpdateSdkApi");
        return MAX_SUPPORTED_SDK_API;
    }
}
