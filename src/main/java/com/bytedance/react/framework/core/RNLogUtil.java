/*
 * Defines event names and status categories for monitoring logs and sends every report through
 * BRNManager.reportMonitor. The two- and three-argument overloads build their JSON and delegate to
 * the JSONObject overload. That overload wraps the category as {"status": category} and passes an
 * empty JSONObject as the third argument.
 */
package com.bytedance.react.framework.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RNLogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The CATEGORY_ values become the "status" field of each report.
     */
    public static final String CATEGORY_LEVEL = "level";
    public static final String CATEGORY_BEGIN = "begin";
    public static final String CATEGORY_RESULT = "result";
    public static final String CATEGORY_ERROR = "error";
    public static final String CATEGORY_END = "end";

    public static final String RN_LEVEL_INIT = "rn_level_init";
    public static final String RN_INIT = "rn_init";

    public static final String RN_PAGE_WILL_APPEAR = "rn_page_will_appear";
    public static final String RN_PAGE_WILL_DISAPPEAR = "rn_page_will_disappear";
    public static final String RN_PAGE_CLOSE = "rn_page_close";

    public static final String RN_SEND_TO_UNITY = "rn_send_to_unity";

    public static final String RN_OPEN_URL = "rn_open_url";
    public static final String DYNAMIC_OPEN_URL = "gmd_openUrl";
    public static final String RN_ACTIVITY_REQUEST = "rn_activity_request";

    public static final String RN_IMAGE_LOADED = "rn_image_loaded";

    // 使用Gecko包
    public static final String RN_GECKO_REQUEST = "rn_gecko_request";

    // 记录copy rnbundle事件
    public static final String RN_BUNDLE_COPY_FAILED = "rn_bundle_copy_failed";
    public static final String RN_BUNDLE_COPY_START = "rn_bundle_copy_start";
    public static final String RN_BUNDLE_COPY_END = "rn_bundle_copy_end";

    public static final String RN_BRIDGE_CALL = "rn_bridge_call";
    public static final String RN_UNITY_BRIDGE_CALL = "rn_unity_bridge_call";

    /**
     * The key "status" is non-null and the value is a String, so put does not throw here. A null
     * category simply leaves the object without a "status" entry.
     */
    public static void reportLog(String event, String category, JSONObject result) {
        Object[] args = {event, category, result};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "ec1ab5778eb6d2765c77dcd587ddef2e");
        if (proxy != null) {
            return;
        }
        JSONObject categoryObject = new JSONObject();
        try {
            categoryObject.put("status", category);
        } catch (JSONException ignored) {}
        BRNManager.newInstance().reportMonitor(event, categoryObject, new JSONObject(), result);
    }

    public static void reportLog(String event, String category) {
        Object[] args = {event, category};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "9e8c666e9fc0991828eeaa3ad8346755");
        if (proxy != null) {
            return;
        }
        // Sends an empty result object rather than null.
        reportLog(event, category, new JSONObject());
    }

    public static void reportLog(String event, String category, String reason) {
        Object[] args = {event, category, reason};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, "dfb4e6be353371438ffcc9fe899aadde");
        if (proxy != null) {
            return;
        }
        JSONObject resultObject = new JSONObject();
        try {
            // The reason is stored under "msg"; for example, the reason "timeout" becomes
            // {"msg":"timeout"}.
            resultObject.put("msg", reason);
        } catch (JSONException ignored) {}
        reportLog(event, category, resultObject);
    }
}
