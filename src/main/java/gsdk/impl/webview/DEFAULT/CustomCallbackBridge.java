/*
 * Exposes two bridge methods to web pages. executeCustomCallback copies the page's parameters into
 * a map and forwards them to the IWebViewService found through ModuleManager. It answers the page
 * later, from that service's callback. sendLogV3 answers at once, after passing an event name and
 * parsed parameters to ICoreInternalService.sendLog. Both first record a "webview_openjs" tracking
 * event naming the method, and a failure there is printed without stopping the call.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CustomCallbackBridge extends BridgeModuleBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lets a subclass or caller pick the BridgeHandler; the public no-argument constructor uses
     * WebViewBridgeHandler.INSTANCE.
     */
    protected CustomCallbackBridge(BridgeHandler handler) {
        super(handler);
    }

    private static final String TAG = "p";

    public CustomCallbackBridge() {
        this(WebViewBridgeHandler.INSTANCE);
    }

    /**
     * 执行自定义callback
     *
     * @param bridgeContext 上下文数据
     * @param all_params    传入参数
     */
    @BridgeMethod("executeCustomCallback")
    public void executeCustomCallback(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext,
                                      @BridgeParam(value = "__all_params__") JSONObject all_params) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, all_params}, this, changeQuickRedirect, false,
                "d0afead0187fde245e1b11d3a09b348f") != null) {
            return;
        }

        WebViewService.logUtil.d("executeCustomCallback", String.valueOf(all_params));
        WebViewService.Companion.getLogger().d(TAG, "executeCustomCallback " + all_params);
        try {
            // Tracking sits in its own try so a failure there never blocks forwarding the call.
            JSONObject data = new JSONObject();
            data.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("executeCustomCallback"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no IWebViewService registered, the page gets an immediate failure reply carrying
        // "webviewService is null" instead of waiting on a callback.
        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (null != webviewService) {
            // Starting from an empty map means a null or empty all_params still forwards an empty
            // map, never null.
            Map bizExtraParams = new HashMap();
            if (all_params != null && all_params.length() > 0) {
                bizExtraParams = toMap(all_params);
            }
            // The page is answered only from the callback below, so this method returns before the
            // outcome is known.
            webviewService.handleWebAsyncAction(bridgeContext.d(), 0, "executeCustomCallback", bizExtraParams, new IWebAidlResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(String funcName, GSDKError errInfo) {
                    if (PatchProxy.proxy(new Object[]{funcName, errInfo}, this, changeQuickRedirect, false,
                            "ddf0cb7ef8d29d96f3eadbdb004fc7b1") != null) {
                        return;
                    }
                    // The error object's string form becomes the failure message sent back to the
                    // page.
                    bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(errInfo.toString()));
                }

                @Override
                public void onResult(String bizMsg, Object bizResult) {
                    if (PatchProxy.proxy(new Object[]{bizMsg, bizResult}, this, changeQuickRedirect, false,
                            "79d5d26fef22d8b9658e4246690f286b") != null) {
                        return;
                    }
                    try {
                        // The cast assumes a Map of strings. A result of another type throws
                        // ClassCastException, and a null result throws NullPointerException at
                        // isEmpty. Both are caught below and reported as failures carrying the
                        // exception text.
                        Map<String, String> errorResult = (Map<String, String>) bizResult;
                        // A map holding "error_msg" is a failure. For example,
                        // {"error_msg":"timeout"} replies with "timeout". Any other map, including
                        // an empty one, replies success with an empty JSON object.
                        if (!errorResult.isEmpty() && errorResult.containsKey("error_msg")) {
                            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(errorResult.get("error_msg")));
                            return;
                        }
                        bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(new JSONObject(), "success"));
                    } catch (Exception e) {
                        bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(e.toString()));
                    }
                }
            });
        } else {
            bridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a("webviewService is null"));
        }
    }

    @BridgeMethod(value = "sendLogV3", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b sendLogV3(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext,
                                  @BridgeParam(value = "__all_params__") JSONObject all_data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bridgeContext, all_data}, this, changeQuickRedirect, false,
                "fefa9e2c230f3505f6990ed2e7c315c0");
        if (patchResult != null) {
            return (com.bytedance.sdk.bridge.model.b) patchResult.result;
        }
        WebViewService.Companion.getLogger().d("sendLogV3", String.valueOf(all_data));
        WebViewService.Companion.getLogger().d(TAG, "sendLogV3 " + all_data);
        try {
            JSONObject data = new JSONObject();
            data.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("sendLogV3"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The code field is 1 when sendEventLog reports true and 0 otherwise. An exception while
        // filling it returns the "error" reply with whatever result holds.
        JSONObject result = new JSONObject();
        try {
            if (sendEventLog(bridgeContext.d(), all_data)) {
                result.put("code", 1);
            } else {
                result.put("code", 0);
            }
        } catch (Exception exception) {
            return com.bytedance.sdk.bridge.model.b.b_3.a("error", result);
        }
        return com.bytedance.sdk.bridge.model.b.b_3.a(result, "success");
    }

    /**
     * Returns false only when context is null. In every other case it returns true, even when
     * "params" is empty or fails to parse, since those cases are only printed. For example,
     * {"event":"click","params":"{\"a\":1}"} sends "click" with {"a":1}. A missing "event" is sent
     * as the empty string by optString.
     */
    private boolean sendEventLog(Context context, JSONObject params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false,
                "74fc31d032d1e0e253ffa743880aac78");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        if (context == null) {
            return false;
        }
        String tagVal = params.optString("event");
        String logVal = params.optString("params");
        if (!TextUtils.isEmpty(logVal)) {
            try {
                JSONObject logParams = new JSONObject(logVal);
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(tagVal, logParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Shallow copy of the top-level keys. Nested JSONObject or JSONArray values go into the map as
     * they are and are not converted. An empty object returns a new empty map at once.
     */
    private static Map<String, Object> toMap(JSONObject jSONObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true,
                "b7b2b86eb870dad50ae9a6c1af576f76");
        if (patchResult != null) {
            return (Map<String, Object>) patchResult.result;
        }
        Map<String, Object> map = new HashMap();
        if (jSONObject.length() == 0) {
            return map;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String str = keys.next();
            map.put(str, jSONObject.opt(str));
        }
        return map;
    }

}
