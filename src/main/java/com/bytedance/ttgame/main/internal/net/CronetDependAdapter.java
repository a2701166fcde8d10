/*
 * Supplies the Cronet network stack with app and device identity, monitoring, native library
 * loading and a built-in domain configuration, by forwarding to SDK services held by ModuleManager
 * and to the applog agent. registerAdapters must run first: it installs the single shared instance
 * into both Cronet manager singletons, and Cronet then calls the overrides below as it needs
 * values. Most getters look their services up again on every call and cache nothing. The only
 * mutable state is the effective connection type, which Cronet pushes in and other code reads back
 * through getNetEffectiveConnectionType.
 */
package com.bytedance.ttgame.main.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.framwork.core.monitor.d;
import com.bytedance.librarian.b;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

import java.util.HashMap;
import java.util.Map;

import org.chromium.CronetAppProviderManager;
import org.chromium.CronetDependManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给CronetDependManager 设置adapter
 **/
public class CronetDependAdapter extends AbsCronetDependAdapter {
    /**
     * Created when the class loads and passed to both managers, so Cronet's dependency side and
     * app-provider side share one object, including its connection-type field.
     */
    public static CronetDependAdapter instance = new CronetDependAdapter();

    /**
     * Looked up once during class initialization and may be null, so every log call below checks
     * it and falls back to android.util.Log.
     */
    private static final IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * Private, so the static instance is the only adapter that exists.
     */
    private CronetDependAdapter() {
        super();
    }

    /**
     * Catching Throwable also covers Errors, such as a linkage failure while touching the Cronet
     * classes, and turns them into a warning. If the first setAdapter throws, the app-provider
     * adapter is never set.
     */
    public static void registerAdapters() {

        try {
            CronetDependManager.inst().setAdapter(instance);
            CronetAppProviderManager.inst().setAdapter(instance);
        } catch (Throwable e) {
            if (logService != null) {
                logService.w("CronetDependAdapter", "load CronetDependManager exception: " + e);
            } else {
                Log.w("CronetDependAdapter", "load CronetDependManager exception: " + e);
            }
        }
    }

    /**
     * Parses json into a JSONObject and forwards it with logType to the core service's common
     * monitor log. Malformed json or a missing core service throws, the catch prints the stack
     * trace, and the event is dropped.
     */
    @Override
    public void sendAppMonitorEvent(String json, String logType) {
        try {

            if (logService != null) {
                logService.d("CronetDependAdapter", "Get monitor json = " + json + " logType = " + logType);
            } else {
                Log.d("CronetDependAdapter", "Get monitor json = " + json + " logType = " + logType);
            }

            // d.a() runs only in debug builds as reported by the core service, and always before
            // the event is forwarded.
            if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).isDebug()) {
                d.a();
            }

            ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(logType, new JSONObject(json));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"bypass_boe_host_list": [...]} with six fixed entries, a fresh copy on each call. If
     * a put fails, the catch prints the error and whatever was built so far is still returned.
     */
    @Override
    public String getBypassBOEJSON() {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        try {
            localJSONArray.put("pay-test.sdk-main.example");
            localJSONArray.put("203.0.113.10");
            localJSONArray.put("ws-test-a.example");
            localJSONArray.put("video-test.example");
            localJSONArray.put("frontier-test.example");
            localJSONArray.put("webcast-test.example");
            localJSONObject.put("bypass_boe_host_list", localJSONArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject.toString();
    }

    @Override
    public boolean loggerDebug() {
        // Returns true when the core service reports debug or when the configured appId equals the
        // literal "1781", the same value getSdkAppId returns. A missing service gives false; a
        // null config gives a null appId, which equals rejects.
        ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (coreInternalService != null) {
            String appId = coreInternalService.getSdkConfig() != null ? coreInternalService.getSdkConfig().appId : null;
            return coreInternalService.isDebug() ||
                    "1781".equals(appId);
        }

        return false;
    }

    /**
     * Each of the three ID getters fetches the applog agent again on every call and checks nothing
     * for null, so an ID that is not yet available comes back as the agent returns it.
     */
    @Override
    public String getIId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
    }

    @Override
    public String getDeviceId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();

    }

    @Override
    public String getUserId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getUserId();
    }

    /**
     * Returns "" instead of null when no SDK config is loaded. The service is looked up twice,
     * once for the check and once for the value.
     */
    @Override
    public String getAppId() {
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null) {
            return "";
        }
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getAppName() {
        return AppInfoUtil.getAppName(TTService.getTTContext());
    }

    /**
     * The SDK config is passed through even when it is null; ApplogUtils decides the channel in
     * that case.
     */
    @Override
    public String getChannel() {
        return ApplogUtils.getChannel(TTService.getTTContext(),
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig());
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(TTService.getTTContext()));
    }

    @Override
    public String getVersionName() {
        return AppInfoUtil.getAppVersionName(TTService.getTTContext());

    }

    /**
     * An updateVersionCode of 0 counts as unset and falls back to the manifest version code. For
     * example, with versionCode 120, a config value of 0 gives "120" and a config value of 125
     * gives "125". A null config gives "".
     */
    @Override
    public String getUpdateVersionCode() {
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null) {
            return "";
        }
        return String.valueOf(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().updateVersionCode == 0 ? AppInfoUtil.getAppVersionCode(TTService.getTTContext())
                : ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().updateVersionCode);
    }

    /**
     * Same value as getVersionCode: the manifest version code as text.
     */
    @Override
    public String getManifestVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(TTService.getTTContext()));
    }

    /**
     * getSSIDs fills the map, and the agent's open-UDID key selects the entry. A missing key makes
     * get return null, and TextUtils.isEmpty turns both null and "" into "".
     */
    @Override
    public String getOpenUdid() {
        Map<String, String> ids = new HashMap<String, String>();
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().getSSIDs(ids);
        String openUdid = ids.get(BaseAppLogContextHolder.getInstance().fetchTeaAgent().fetchAppLogOpenUdid());
        if (TextUtils.isEmpty(openUdid)) {
            openUdid = "";
        }
        return openUdid;
    }

    /**
     * Always "1781", the literal that loggerDebug also compares the configured appId against.
     */
    @Override
    public String getSdkAppId() {
        return String.valueOf(1781);
    }

    @Override
    public String getSdkVersion() {
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
    }

    /**
     * Returns a fixed JSON text in a {"data": ..., "message": "success"} envelope that Cronet uses
     * as its default domain configuration. The data turns on HTTP DNS with a primary domain and a
     * backup domain and preset address maps for them, and holds one dispatch action for the
     * tthttpdns service. It also sets retries of up to 5 attempts 500 ms apart for the listed
     * error codes, hosts that share cookies, and idle socket timeouts. The consumer parses the
     * string, not this class.
     */
    @Override
    public String getGetDomainDefaultJSON() {
        return "{ \n" +
                "    \"data\": { \n" +
                "        \"chromium_open\": 1, \n" +
                "        \"melveren_url_dispatcher_enabled\": 1, \n" +
                "        \"http_dns_enabled\": 1,\n" +
                "        \"melveren_http_dns_enabled\": 1, \n" +
                "        \"melveren_http_dns_timeout\": 2, \n" +
                "        \"melveren_http_dns_prefer\": 1,\n" +
                "        \"melveren_tt_http_dns_domain\": \"dns-primary.example\",\n" +
                "        \"melveren_http_dns_google\": 0,\n" +
                "        \"httpdns_backup_domains\": [ \n" +
                "            \"dns-backup.example\" \n" +
                "        ], \n" +
                "        \"melveren_http_dns_bypass_str_domains\": [ \n" +
                "            \"dns-primary.example\" \n" +
                "        ],\n" +
                "        \"tt_ssl_config\": { \n" +
                "            \"enable_file_cache\": 1, \n" +
                "            \"file_cache_whitelist\": [ \n" +
                "                \"gsdk.gamesvc.example:443\", \n" +
                "                \"bsdk.gamesvc.example:443\", \n" +
                "                \"dns-primary.example:443\"\n" +
                "            ], \n" +
                "            \"session_timeout\": 259200 \n" +
                "        }, \n" +
                "        \"melveren_local_dns_timeout_map\": { \n" +
                "            \"dns-primary.example\": 1\n" +
                "        },\n" +
                "        \"melveren_http_dns_addr\": {  \n" +
                "            \"dns-primary.example\": \"203.0.113.18,203.0.113.17,203.0.113.16,203.0.113.19\",\n" +
                "            \"bsdk.gamesvc.example\":\"203.0.113.102\",\n" +
                "            \"gsdk.gamesvc.example\":\"203.0.113.102\",\n" +
                "        }, \n" +
                "        \"melveren_prefer_dns_addr\": { \n" +
                "            \"dns-backup.example\": \"203.0.113.18,203.0.113.17,203.0.113.16,203.0.113.19\" \n" +
                "        },\n" +
                "        \"melveren_dispatch_actions\": [ \n" +
                "            { \n" +
                "                \"act_priority\": 40000, \n" +
                "                \"action\": \"dispatch\", \n" +
                "                \"param\": { \n" +
                "                    \"dispatch_strategy\": 3, \n" +
                "                    \"equal_group\": [ \n" +
                "                        \"/q\" \n" +
                "                    ], \n" +
                "                    \"host_group\": [ \n" +
                "                        \"dns-primary.example\" \n" +
                "                    ], \n" +
                "                    \"service_name\": \"tthttpdns\", \n" +
                "                    \"strategy_info\": { \n" +
                "                        \"forbid_duration\": 300, \n" +
                "                        \"forbid_threshold\": 0.2, \n" +
                "                        \"least_sample\": 5, \n" +
                "                        \"target_hosts\": [ \n" +
                "                            \"dns-primary.example\", \n" +
                "                            \"dns-backup.example\" \n" +
                "                        ] \n" +
                "                    } \n" +
                "                }, \n" +
                "                \"rule_id\": 64927, \n" +
                "                \"sign\": \"3a81ffd1ac34012c255005ad461dd23d\" \n" +
                "            } \n" +
                "        ], \n" +
                "        \"request_retry_forbide_host_list\": \"dns-primary.example,dns-backup.example\",\n" +
                "        \"melveren_request_retry_delay_interval_ms\": 500, \n" +
                "        \"melveren_request_retry_error_list\": [ \n" +
                "            -21, \n" +
                "            -106, \n" +
                "            -109, \n" +
                "            -7, \n" +
                "            -126 \n" +
                "        ], \n" +
                "        \"melveren_request_retry_max_attempts\": 5,\n" +
                "        \"melveren_local_dns_time_out\": 2, \n" +
                "        \"share_cookie_host_list\":\".sdk-main.example,.gamesvc.example\",\n" +
                "        \"melveren_socket_pool_param\": { \n" +
                "            \"unused_idle_socket_timeout\": 60, \n" +
                "            \"used_idle_socket_timeout\": 90 \n" +
                "        }\n" +
                "    }, \n" +
                "    \"message\": \"success\" \n" +
                "}";
    }

    /**
     * Returning true makes Cronet load native libraries through doLoadLibrary instead of its own
     * loader.
     */
    @Override
    public boolean needCustomLoadLibrary() {
        return true;
    }

    /**
     * For "sscronet", ttcrypto and then ttboringssl are loaded first, in that order, so both are
     * already in the process when sscronet itself loads; any other name is loaded on its own. The
     * core service's ILibLoader is used when one is provided; otherwise each load goes through b.a
     * with the app context. A missing core service throws here.
     */
    @Override
    public void doLoadLibrary(String name) {
        ILibLoader libLoader = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getLibraryLoader();
        if (libLoader != null) {
            if ("sscronet".equals(name)) {
                libLoader.loadLibrary("ttcrypto");
                libLoader.loadLibrary("ttboringssl");
            }
            libLoader.loadLibrary(name);
        } else {
            if ("sscronet".equals(name)) {
                b.a("ttcrypto",ModuleManager.INSTANCE.getAppContext());
                b.a("ttboringssl",ModuleManager.INSTANCE.getAppContext());
            }
            b.a(name,ModuleManager.INSTANCE.getAppContext());
        }
    }


    /**
     * Last value reported by Cronet; it stays 0 until the first callback.
     */
    private int effectiveConnectionType = 0;

    /**
     * Each callback overwrites the previous value; nothing keeps a history.
     */
    @Override
    public void onEffectiveConnectionTypeChanged(int type) {
        this.effectiveConnectionType = type;
    }

    /**
     * Lets SDK code read the latest type without asking Cronet.
     */
    public int getNetEffectiveConnectionType() {
        return effectiveConnectionType;
    }
}
