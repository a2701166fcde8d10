/*
 * Builds JSON payloads for lifecycle events of dynamic modules and hands them to the SDK's logging
 * services. The events cover engine start, bundle and rule fetching, URL opening, degrade
 * decisions and page or JS bundle loading. Most report methods assemble a JSONObject, directly or
 * through a build helper, and pass it with a fixed event name to sendLog2, which forwards it to
 * IMainInternalService.sendLog. Status-style events go instead through reportStatusEvent into
 * monitorEvent2, which sends the same objects to two monitor services in turn. Each method first
 * offers its arguments to PatchProxy and, on a non-null result, returns that result or returns
 * without reporting.
 */
package gsdk.impl.dynamic.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single exit point for plain log events. The service is looked up from ModuleManager on every
     * call rather than being held in a field.
     */
    public static void sendLog2(String event, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, "e4b607eea69538000a2e27bbd766b2d6") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
    }

    /**
     * {status: status}
     */
    public static JSONObject buildStatusJson(int status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true,
                "d7b4d07981a92fe79fd296b62b5b0f96");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            // status is stored as a JSON number here, whereas the openUrl failure and success
            // reports store it as a string.
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * {status: status, error_code: errCode, error_msg: errMsg}
     */
    private static JSONObject buildErrorJson(int status, int errCode, String errMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status), new Integer(errCode), errMsg}, null,
                changeQuickRedirect, true, "8f27cc1c6d1a0b9f9b361fa2ccd0e4b1");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("error_code", errCode);
            // With Android's org.json, putting a null value removes the key, so a null errMsg
            // leaves error_msg out of the payload.
            json.put("error_msg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * status is sent as a string, and the error code is sent twice: as the number errorCode and as
     * its string form error. For example, statusCodeDegrade 3 and errorCode 1001 give status "3",
     * errorCode 1001 and error "1001".
     */
    public static void reportOpenUrlFailedWithCode(String url, String moduleName, String sceneName, int statusCodeDegrade, int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{url, moduleName, sceneName, new Integer(statusCodeDegrade), new Integer(errorCode), errorMsg},
                null, changeQuickRedirect, true, "c519ae119cb5ad691d049590934a3377") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", "" + statusCodeDegrade);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("error", "" + errorCode);
            json.put("url", url);
        } catch (JSONException e) {
        }
        sendLog2("gmd_openUrl_failed", json);
    }

    /**
     * Produces the same payload and event name as reportOpenUrlFailedWithCode, but the status
     * arrives as a string. Here "" + statusCode turns a null status into the text "null".
     */
    public static void reportOpenUrlFailedWithStatus(String url, String moduleName, String sceneName, String statusCode, int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{url, moduleName, sceneName, statusCode, new Integer(errorCode), errorMsg},
                null, changeQuickRedirect, true, "064fdea8a0636d3f539cc07b17e39523") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", "" + statusCode);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("error", "" + errorCode);
            json.put("url", url);
        } catch (JSONException e) {
        }
        sendLog2("gmd_openUrl_failed", json);
    }

    /**
     * The success payload holds only status, as a string, and url; a null url drops that key.
     */
    public static void reportOpenUrlSuccessWithCode(String url, String moduleName, String sceneName, int statusCodeDegrade) {
        if (PatchProxy.proxy(new Object[]{url, moduleName, sceneName, new Integer(statusCodeDegrade)}, null,
                changeQuickRedirect, true, "b39f45f612ad66e9c114664b0e5d4d84") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", "" + statusCodeDegrade);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog2("gmd_openUrl_success", json);
    }

    /**
     * Variant that takes the status as a string. Both success variants share the event name
     * gmd_openUrl_success.
     */
    public static void reportOpenUrlSuccessWithStatus(String url, String moduleName, String sceneName, String statusCodeDegrade) {
        if (PatchProxy.proxy(new Object[]{url, moduleName, sceneName, statusCodeDegrade}, null, changeQuickRedirect, true,
                "21809de1d8f9fddfeecec94ae3ea8cf5") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", "" + statusCodeDegrade);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog2("gmd_openUrl_success", json);
    }

    public static void reportStartEngine() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9b6d01baeba28fe6f101056ac4c82be4") != null) {
            return;
        }
        // Engine start, like the fetch begin and success events, carries only the fixed payload
        // {status: 0}.
        sendLog2("gmd_start_engine", buildStatusJson(0));
    }

    public static void reportOpenUrlBegin(int statusCode, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), url}, null, changeQuickRedirect, true,
                "da4ba64f8c7f548f4d6bf3e54b32665d") != null) {
            return;
        }
        // The url is passed as both module and url, so the payload is {status: n, moduleName: url,
        // url: url}, with status as a number.
        sendLog2("gmd_openUrl_begin", buildModuleJson(statusCode, url, url));
    }

    public static void reportDegrade(boolean degrade, String moduleName, String url) {
        if (PatchProxy.proxy(new Object[]{new Byte(degrade ? (byte) 1 : (byte) 0), moduleName, url}, null,
                changeQuickRedirect, true, "018556d9b7e264009223886ebc33719c") != null) {
            return;
        }
        // status is fixed at 0, and the degrade flag goes into the force field.
        sendLog2("gmd_degrade", buildDegradeJson(0, degrade, moduleName, url));
    }

    public static JSONObject buildModuleJson(int status, String module, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status), module, url}, null,
                changeQuickRedirect, true, "72a46455ef54e3910f4ffba6d3b85fa2");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("moduleName", module);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildDegradeJson(int status, boolean degrade, String moduleName, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(status), new Byte(degrade ? (byte) 1 : (byte) 0),
                moduleName, url}, null, changeQuickRedirect, true, "9157250e7e2c70d97ac0ec6fdd65cd93");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            // force is written as a JSON boolean, not as 1 or 0.
            json.put("force", degrade);
            json.put("moduleName", moduleName);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static void reportFetchBundleBegin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "852374837b95f97940dc71ab490f9353") != null) {
            return;
        }
        sendLog2("gmd_fetch_bundle_begin", buildStatusJson(0));
    }

    public static void reportFetchBundleSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "097a7b5546d6987793c45ef85d3a4ce0") != null) {
            return;
        }
        sendLog2("gmd_fetch_bundle_success", buildStatusJson(0));
    }

    public static void reportFetchBundleFailed(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, null, changeQuickRedirect, true,
                "dd22d376f3d163c39ac2b4176f3b9545") != null) {
            return;
        }
        // Begin, success and failure events all carry status 0, so only the event name tells the
        // outcomes apart.
        JSONObject value = buildErrorJson(0, errCode, errMsg);
        sendLog2("gmd_fetch_bundle_failed", value);
    }

    public static void reportFetchRuleBegin() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "47084a9451a04382e99d6065a9aaa437") != null) {
            return;
        }
        sendLog2("gmd_fetch_rule_begin", buildStatusJson(0));
    }

    public static void reportFetchRuleSuccess() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d0550aea125d42682bf73b91cc1c52cb") != null) {
            return;
        }
        sendLog2("gmd_fetch_rule_success", buildStatusJson(0));
    }

    public static void reportFetchRuleFailed(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, null, changeQuickRedirect, true,
                "f6d57eebc092dc8d99bbf2cb40b1abbd") != null) {
            return;
        }
        // Same payload shape as reportFetchBundleFailed, under the rule event name.
        sendLog2("gmd_fetch_rule_failed", buildErrorJson(0, errCode, errMsg));
    }

    /**
     * Reports through the monitor path rather than sendLog2. The status becomes the metric object,
     * the value object is always a new empty one, and extra is passed on to be wrapped. A null
     * status leaves the metric empty because put removes the key.
     */
    public static void reportStatusEvent(String eventName, String status, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{eventName, status, extra}, null, changeQuickRedirect, true,
                "ebdf50c6b043a9f8b19d87c4dccb6822") != null) {
            return;
        }
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("status", status);
        } catch (JSONException e) {

        }
        monitorEvent2(eventName, statusJson, new JSONObject(), extra);
    }

    /**
     * Wraps msg as {msg: msg} and reuses reportStatusEvent, so the monitors receive it as {extra:
     * {msg: msg}}.
     */
    public static void reportMsgEvent(String eventName, String status, String msg) {
        if (PatchProxy.proxy(new Object[]{eventName, status, msg}, null, changeQuickRedirect, true,
                "9c7afdbb9380670489dbeecc5d1ca682") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("msg", msg);
        } catch (JSONException e) {

        }
        reportStatusEvent(eventName, status, extra);
    }

    /**
     * The caller's extra is nested under a single "extra" key, so {msg: "x"} becomes {extra: {msg:
     * "x"}}, and a null extra leaves the wrapper empty. The same four objects go first to
     * IMainInternalService and then to ISdkMonitorLogService, so both receive identical instances.
     */
    public static void monitorEvent2(String event, JSONObject metric, JSONObject value, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{event, metric, value, extra}, null, changeQuickRedirect, true,
                "ef6dc536fefb824caea67209b0f0e875") != null) {
            return;
        }
        JSONObject extraWrap = new JSONObject();
        try {
            extraWrap.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(event, metric, value, extraWrap);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(event, metric, value, extraWrap);
    }

    /**
     * Always reported with event dynamic_unity_bridge_call and status "error". params is stored as
     * the raw string given, not parsed as JSON.
     */
    public static void reportBridgeCallError(String method, String params, String message){
        if (PatchProxy.proxy(new Object[]{method, params, message}, null, changeQuickRedirect, true,
                "9322656c69f5d97410dc45ee5c060a3e") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("method", method);
            extra.put("params", params);
            extra.put("msg", message);
        } catch (JSONException e) {

        }
        reportStatusEvent("dynamic_unity_bridge_call", "error", extra);
    }

    /**
     * Starts from module_version, module_name and url, then adds duration and window_id. time is
     * stored exactly as passed, with no unit conversion here.
     */
    public static void reportTimeToInteract(String version, String name, String url, String windowId, long time) {
        if (PatchProxy.proxy(new Object[]{version, name, url, windowId, new Long(time)}, null, changeQuickRedirect, true,
                "bcccb5b826b985d1528e02883f282721") != null) {
            return;
        }
        JSONObject json = buildModuleInfoJson(version, name, url);
        try {
            json.put("duration", time);
            json.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog2("jw_time_to_interact", json);
    }

    /**
     * Each call creates a new object, which the jw_ page reporters then extend in place with their
     * own fields.
     */
    public static JSONObject buildModuleInfoJson(String version, String name, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version, name, url}, null, changeQuickRedirect, true,
                "4920208d2a35f155323284a5b9691fbd");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("module_version", version);
            json.put("module_name", name);
            json.put("url", url);
        } catch (JSONException e) {
        }
        return json;
    }

    public static void reportLoadedFinish(String version, String name, String url, String windowId, long time, boolean isDynamic) {
        if (PatchProxy.proxy(new Object[]{version, name, url, windowId, new Long(time), new Byte(isDynamic ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "91fc1007824f3849aca44124f2b2ee50") != null) {
            return;
        }
        JSONObject json = buildModuleInfoJson(version, name, url);
        try {
            json.put("duration", time);
            json.put("window_id", windowId);
            // isDynamic is written as the number 1 or 0 rather than a JSON boolean.
            json.put("is_dynamic", isDynamic ? 1 : 0);
        } catch (JSONException e) {
        }
        sendLog2("jw_loaded_finish", json);
    }

    /**
     * JS bundle events carry only the name, the version and, for this one, the duration; there is
     * no url or window_id.
     */
    public static void reportJsbundleLoadedFinish(String version, String name, long time) {
        if (PatchProxy.proxy(new Object[]{version, name, new Long(time)}, null, changeQuickRedirect, true,
                "5429953c544e3061dcc17b52028045dd") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", name);
            json.put("module_version", version);
            json.put("duration", time);
        } catch (JSONException e) {
        }
        sendLog2("jw_jsbundle_loaded_finish", json);
    }

    public static void reportLoadFailed(String version, String name, String url, String windowId, int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{version, name, url, windowId, new Integer(errorCode), msg}, null,
                changeQuickRedirect, true, "99f0cbcc1ceedafab8cc0183b1a42a79") != null) {
            return;
        }
        JSONObject json = buildModuleInfoJson(version, name, url);
        try {
            // error_code is sent as a string, so 404 becomes "404", while error_msg keeps msg as
            // given.
            json.put("error_code", "" + errorCode);
            json.put("error_msg", msg);
            json.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog2("jw_load_failed", json);
    }

    /**
     * Same payload shape as reportTimeToInteract, sent as jw_start_loading.
     */
    public static void reportStartLoading(String version, String name, String url, String windowId, long time) {
        if (PatchProxy.proxy(new Object[]{version, name, url, windowId, new Long(time)}, null, changeQuickRedirect, true,
                "c3ed7e50e7d44cfa00450881b40916f1") != null) {
            return;
        }
        JSONObject json = buildModuleInfoJson(version, name, url);
        try {
            json.put("duration", time);
            json.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog2("jw_start_loading", json);
    }

    public static void reportJsbundleStartLoading(String version, String name) {
        if (PatchProxy.proxy(new Object[]{version, name}, null, changeQuickRedirect, true,
                "eafc7133bab728d0d21c51c2626c3c37") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", name);
            json.put("module_version", version);
        } catch (JSONException e) {
        }
        sendLog2("jw_jsbundle_start_loading", json);
    }

    /**
     * Shares the event name gmd_openUrl_begin with reportOpenUrlBegin but sends status as a string
     * and has no moduleName field, so receivers can see either shape for that event.
     */
    public static void reportOpenUrlBeginWithUrl(int statusCode, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), url}, null, changeQuickRedirect, true,
                "8a1c0c69bb9ac1f9af9d6fb9cb35e31c") != null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", "" + statusCode);
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLog2("gmd_openUrl_begin", json);
    }
}
