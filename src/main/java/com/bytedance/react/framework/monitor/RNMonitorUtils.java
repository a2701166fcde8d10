/*
 * Builds small JSON objects for monitoring events and forwards them, with an event name, to
 * BRNManager's reportMonitor and sendMonitorCommonLog. Load, runtime and open-url helpers combine
 * a category object (status plus error_code or url), an optional metric and an extra object
 * holding error details and the server device id. In the calls shown, status 0 marks success and 1
 * marks failure. reportOpenUrlToServer works apart from these: it gathers bundle, device, role and
 * region data from BRNManager, sends one report request and only logs the reply.
 */
package com.bytedance.react.framework.monitor;

import android.util.Log;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.web.RNGeckoMonitorUtil;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RNMonitorUtils {

    private static final String DURATION = "duration";
    private static final String ERROR_MSG = "error_msg";
    private static final String ERROR_CODE = "error_code";
    private static final String STATUS = "status";

    private static final String EXTRA = "extra";
    private static final String DEVICE_ID = "device_id";
    private static final String OPENURL = "url";
    private static final String MonitorLogTAG = "game_debug_monitor";
    /**
     * Redirect hook for every static PatchProxy.proxy call here; a non-null result replaces the
     * method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds {"status": status, "error_code": code}; the failure helpers always pass status 1.
     */
    private static JSONObject categoryObjectFail(int status, int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status, code}, null, changeQuickRedirect, true, "88fd6225704d738954440421d047102e");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
            jsonObject.put(ERROR_CODE, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject metricObject(long duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, "0da17b83a579cbe308c5c4ffac9cdbc2");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject metricObject = new JSONObject();
        try {
            // Negative durations are left out, so metricObject(-1) is {} while metricObject(120)
            // is {"duration":120}.
            if (duration >= 0) metricObject.put(DURATION, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metricObject;
    }

    public static void rnLoadFailMonitor(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, null, changeQuickRedirect, true, "e441b6649db0c8afb634cadd19a39245") != null) {
            return;
        }
        JSONObject rnExtraObject = null;
        try {
            rnExtraObject = failExtraObject(code, msg, "");
            // The same failure is reported under both the overall load event and the error-only
            // event, so it counts in each.
            reportMonitor(RN_LOAD_STATUS_ALL, categoryObjectFail(1, code), null, rnExtraObject);
            reportMonitor(RN_LOAD_STATUS_ERROR, categoryObjectFail(1, code), null, rnExtraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the common log is still sent when one of the reports throws.
        sendMonitorCommonLog(rnExtraObject);
    }

    public static void rnOpenedlMonitor(String url, boolean isBeginReport) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isBeginReport ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9dfec9f8c9bbe89554db8cc106048307") != null)
            return;
        try {
            // A begin report goes to RNPerformanceMonitorUtils with status 0; otherwise an open
            // event is sent with {"status":0,"url":url}. Exceptions are swallowed here so they do
            // not reach the caller.
            if (isBeginReport) {

                RNPerformanceMonitorUtils.reportOpenUrlBegin(0, url);

            } else {
                reportMonitor(RN_OPENED, categoryOpenObject(0, url), null, null);

            }
        } catch (Exception e) {

        }

    }

    public static void rnLoadRuntimeFailMonitor(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, null, changeQuickRedirect, true, "9feb51a674b42f9726319396b75cf984") != null) {
            return;
        }
        JSONObject rnExtraObject = null;
        try {
            rnExtraObject = failExtraObject(code, msg, "");
            // Runtime JS errors go only to their own event, not to the load totals.
            reportMonitor(RN_RUNTIME_JS_ERROR, categoryObjectFail(1, code), null, rnExtraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendMonitorCommonLog(rnExtraObject);
    }


    /**
     * Collects error_code, error_msg and the server device id; an exception from the lookup is
     * caught, so a partly filled object is still returned.
     */
    private static JSONObject failExtraObject(int code, String msg, String runtimeCrashKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, msg, runtimeCrashKey}, null, changeQuickRedirect, true, "8dc58e54b72b575b5caeb54a9b464163");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put(ERROR_CODE, code);
            extraObject.put(ERROR_MSG, msg);
            extraObject.put(DEVICE_ID, BRNManager.newInstance().getServerDeviceId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraObject;
    }

    public static void rnLoadSuccessMonitor() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "42c24e59caf07044e7dc21708a2ab8c4") != null)
            return;
        // Success is recorded only under the overall load event, with status 0 and no error_code.
        reportMonitor(RN_LOAD_STATUS_ALL, categoryObject(0), null, null);

    }

    /**
     * Status-only category, used by the success report.
     */
    public static JSONObject categoryObject(int status) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, "f90061f8ddc4104152fbe8867ba1f10f");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Category for open events: the status plus the opened url under the "url" key.
     */
    public static JSONObject categoryOpenObject(int status, String openUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status, openUrl}, null, changeQuickRedirect, true, "6994cce91213a8827785bbfffcb7b5cb");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
            jsonObject.put(OPENURL, openUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void reportMonitor(String name, JSONObject category, JSONObject metric, JSONObject rnExtraObject) {
        if (PatchProxy.proxy(new Object[]{name, category, metric, rnExtraObject}, null, changeQuickRedirect, true, "e4b157e8b5d7f9311b7f576027d74885") != null) {
            return;
        }
        // Thin forwarder to BRNManager; the callers here pass a null metric.
        BRNManager.newInstance().reportMonitor(name, category, metric, rnExtraObject);
    }

    /**
     * Forwards the extra object to BRNManager's common log; the failure helpers call it after
     * their reports.
     */
    public static void sendMonitorCommonLog(JSONObject rnExtraObject) {
        if (PatchProxy.proxy(new Object[]{rnExtraObject}, null, changeQuickRedirect, true, "8a9ef1c0e8069c1047480f47f710b0da") != null) {
            return;
        }
        BRNManager.newInstance().sendMonitorCommonLog(rnExtraObject);
    }

    /**
     * Event names passed as the first argument of reportMonitor.
     */
    public static final String RN_LOAD_STATUS_ALL = "rn_load_status_all";
    public static final String RN_LOAD_STATUS_ERROR = "rn_load_status_error";
    public static final String DYNAMIC_RN_OPENED_BEGIN = "gmd_openUrl_begin";
    public static final String DYNAMIC_RN_OPENED_SUCCESS = "gmd_openUrl_success";
    public static final String DYNAMIC_RN_OPENED_FAILED = "gmd_openUrl_failed";
    public static final String RN_RUNTIME_JS_ERROR = "rn_runtime_js_error";
    public static final String RN_OPENED = "rn_open_url";


    public static void reportOpenUrlToServer(String openUrl, String channel, String pkgVersion, final String hotOrCold) {
        // Captured before the proxy check; it is replaced below only when pkgVersion is "0.0".
        String version = pkgVersion;
        if (PatchProxy.proxy(new Object[]{openUrl, channel, pkgVersion, hotOrCold}, null, changeQuickRedirect, true, "1adb350de9fecbf309d12a62e9832fdc") != null)
            return;
        JSONObject data = new JSONObject();
        String bundlePackages = "";
        try {
            data.put("channel", channel);
            // "0.0" means the version is looked up in the local bundle info for this channel; if
            // that has no version key, "0.0" is sent as is.
            if ("0.0".equals(pkgVersion)) {
                HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(BRNManager.newInstance().getApplicatonContext(), channel);
                if (bundleInfo.containsKey("version")) {
                    version = (String) bundleInfo.get("version");
                }
            }
            data.put("bundle_version", version);
            data.put("rnOpenUrl", openUrl);
            // hotOrCold is used only here, as the sceneType field.
            data.put("sceneType", hotOrCold);
            // bundle_packages carries a string holding a one-element JSON array, e.g.
            // [{"channel":"c","bundle_version":"1.2",...}]; if the try fails it stays empty.
            bundlePackages = "[" + data + "]";
        } catch (Exception e) {

        }


        String url = "gumiho/api/v2/" + BRNManager.newInstance().getAppID() + "/local_msg/report";
        // No slash is added between host and path, so the host value has to supply any separator
        // the path needs.
        url = BRNManager.newInstance().getGumihoHost() + url;
        JSONObject bodyJson = new JSONObject();
        try {
            // The body names the scene, device, platform, SDK and app versions, region and the
            // bundle_packages string; a failure midway leaves the later keys out.
            bodyJson.put("scene_id", "gumiho:resourceOpen");
            bodyJson.put("did", BRNManager.newInstance().getServerDeviceId());
            bodyJson.put("platform", "android");
            bodyJson.put("sdk_version", BRNManager.newInstance().getSDKVersion());
            bodyJson.put("game_version", RNGeckoMonitorUtil.getAppVersionCode());
            bodyJson.put("region", BRNManager.newInstance().getServerRegion());
            bodyJson.put("bundle_packages", bundlePackages);
        } catch (Exception e) {
        }


        // Headers come from BRNManager's common params; the map below holds the access token, the
        // locale as language_COUNTRY (e.g. en_US), and device, app, role and region fields.
        Map<String, Object> headers = BRNManager.newInstance().getCommonParams();
        Map params = new HashMap<>();
        try {
            params.put("access_token", BRNManager.newInstance().getAccessToken());
            params.put("sdk_language", Locale.getDefault().getLanguage() + '_' + Locale.getDefault().getCountry());

            params.put("did", BRNManager.newInstance().getServerDeviceId());
            params.put("sdk_app_id", BRNManager.newInstance().getAppID());
            params.put("sdk_version", BRNManager.newInstance().getSDKVersion());

            params.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
            params.put("server_id", BRNManager.newInstance().getServerID());
            params.put("role_id", BRNManager.newInstance().getRoleID());

            params.put("role_name", BRNManager.newInstance().getRoleName());
            // Region is sent twice, as hostLoaction and serverRegion, both turned into strings by
            // String.valueOf.
            params.put("hostLoaction", String.valueOf(BRNManager.newInstance().getServerRegion()));
            params.put("serverRegion", String.valueOf(BRNManager.newInstance().getServerRegion()));

            params.put("channel_op", BRNManager.newInstance().getChannelOp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is bodyJson as a JSON string; the callbacks only write debug logs, so a failed
        // report has no other effect.
        BRNManager.newInstance().requestNetwork(true,
                false,
                url,
                null,
                null,
                headers,
                null,
                null,
                params,
                bodyJson.toString(),
                true,
                true).enqueue(new NetworkCallback() {
                             public static ChangeQuickRedirect changeQuickRedirect;

                             @Override
                             public void onResponse(NetworkCall call, Object obj, int respCode) {
                                 if (PatchProxy.proxy(new Object[]{call, obj, new Integer(respCode)}, this, changeQuickRedirect, false, "b2542d2bb33d4f41480ada505c0ca703") != null) {
                                     return;
                                 }
                                 Log.d("reportOpenUrlToServer", "onResponse:" + obj.toString());
                             }

                             @Override
                             public void onFailure(NetworkCall call, Throwable throwable) {
                                 if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, "3a0e64ff381867bee274af54e4e0ad01") != null) {
                                     return;
                                 }
                                 Log.d("reportOpenUrlToServer", "onFailure:" + throwable.getMessage());

                             }
                         });
    }


}
