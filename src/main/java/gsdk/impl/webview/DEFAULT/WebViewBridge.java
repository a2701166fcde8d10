/*
 * Exposes page-script calls as synchronous bridge methods that drive a WebViewHost: close,
 * refresh, back, forward, opening URLs and schemes, nav and title bar visibility, orientation and
 * opening in an outside browser. Each public entry first lets PatchProxy supply a result, then
 * sends a tracking event to WebViewTracker and logs the call. It acts only when
 * WebViewBridgeHandler accepts the bridge context; every rejected call returns b_3.d(). An
 * accepted call takes the Activity from the context and hands it to a private helper, which checks
 * the Activity and forwards to the host held through a weak reference.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge {
    /**
     * Passed to every PatchProxy.proxy call in this class; a non-null proxy result ends the method
     * at once, and for value-returning methods that result becomes the return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SERVICE_NAME = "gsdk_webview_service";
    /**
     * Held weakly, so the bridge alone does not keep the host reachable; each helper calls get()
     * at the moment it acts rather than caching the host.
     */
    private WeakReference<WebViewHost> hostRef;

    public WebViewBridge(WebViewHost host) {
        this.hostRef =  new WeakReference<>(host);
    }

    /**
     * Sends a webview_close event with close_way "js", then closes through closeActivity for an
     * accepted context. The reply is "success" when closeActivity returns true, and otherwise
     * carries the message "context is null".
     */
    @BridgeMethod(value = "close", privilege = "public", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b close(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        // When a proxy result exists it replaces everything below; the same guard opens every
        // method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "e7ada8c9a53f6b8adc26a13e1e784500");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        // Tracking is best-effort: any failure building or sending the event is printed, and the
        // bridge call still goes on to do its work.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("close_way", "js");
            WebViewTracker.INSTANCE.sendEvent("webview_close", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("close", "close");
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "close");
        // Only an accepted context lets the Activity be reached; otherwise nothing is touched and
        // b_3.d() is returned.
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            Activity activity = bridgeContext.d();
            if (closeActivity(activity)) {
                return com.bytedance.sdk.bridge.model.b.b_3.a(new JSONObject(), "success");
            }
            // Reached both for a null Activity and for one that is already finishing, because
            // closeActivity returns false in either case.
            return com.bytedance.sdk.bridge.model.b.b_3.a("context is null", new JSONObject());
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Reloads the page through recreateActivity. The failure text is "context is null", but
     * recreateActivity also returns false when the reload or recreate throws.
     */
    @BridgeMethod(value = "refresh", privilege = "public", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b refresh(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "062f659ae028f69258457f08b568be66");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // Every bridge method here except close sends this same webview_openjs event, naming
            // itself through stripViewPrefix.
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("refresh"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "refresh");
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            Activity activity = bridgeContext.d();
            if (recreateActivity(activity)) {
                return com.bytedance.sdk.bridge.model.b.b_3.a(new JSONObject(), "success");
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a("context is null", new JSONObject());
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Succeeds only when canGoForward returns true, meaning an Activity was present, the host was
     * reachable and its goForward answered true. A cleared host gives the same error text as a
     * null Activity.
     */
    @BridgeMethod(value = "forward", privilege = "public", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b forward(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "6df21de750f49f1ce1d4a041b9fa946a");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("forward"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "forward");
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            Activity activity = bridgeContext.d();
            if (canGoForward(activity)) {
                return com.bytedance.sdk.bridge.model.b.b_3.a(new JSONObject(), "success");
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a("context is null or cannot forward", new JSONObject());
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Mirrors forward: the reply is "success" only when the host's goBack answers true, and a
     * cleared host or a null Activity both give the "cannot go back" message.
     */
    @BridgeMethod(value = "back", privilege = "public", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b back(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "427a2381d07128208d67052ac19e7f00");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("back"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "back");
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            Activity activity = bridgeContext.d();
            if (canGoBack(activity)) {
                return com.bytedance.sdk.bridge.model.b.b_3.a(new JSONObject(), "success");
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a("context is null or cannot go back", new JSONObject());
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Opens a URL with a title, both read from the full parameter object delivered under
     * __all_params__. Once the context is accepted, the reply is always code 1 with "success",
     * whether or not openUrlWithTitle opened anything.
     */
    @BridgeMethod(value = "open", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b open(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "a8c1835049bf331f3c07befc495f59e9");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("open"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole parameter object is logged through String.valueOf, so a null param is logged
        // as "null" instead of throwing.
        WebViewService.logUtil.i("open", String.valueOf(param));
        WebViewService.Companion.getLogger().i("gsdk_webview_service", "open " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            // The helper's outcome is neither returned nor checked; the reply built below is
            // fixed.
            openUrlWithTitle(param, bridgeContext.d());
            JSONObject resultParam = new JSONObject();
            try {
                // JSONException is a checked exception, so it has to be caught here even though a
                // literal key with an int value does not make put fail in practice.
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Asks the host to open a URL scheme and maps the string it returns. Exactly "success" gives
     * code 1 with "success". Any other string becomes the message with code 0, including the ""
     * that resolveScheme returns for a missing or finishing Activity or a thrown exception.
     */
    @BridgeMethod(value = "openUrlScheme", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b openUrlScheme(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "f2ff81ef1c1b0810f0a268595c58ef42");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("openUrlScheme"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("openUrlScheme", String.valueOf(param));
        WebViewService.Companion.getLogger().i("gsdk_webview_service", "openUrlScheme: " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            String scheme = resolveScheme(param, bridgeContext.d());
            JSONObject resultParam = new JSONObject();
            // Calling equals on the literal keeps a null answer from throwing; null falls through
            // to the code 0 branch.
            if ("success".equals(scheme)) {
                try {
                    resultParam.put("code", 1);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
            }
            try {
                resultParam.put("code", 0);
            } catch (JSONException e22) {
                e22.printStackTrace();
            }
            // Example: a host answer of "no handler" produces the message "no handler" with
            // {"code":0}.
            return com.bytedance.sdk.bridge.model.b.b_3.a(scheme, resultParam);
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Shows the nav bar; param is only logged and not read. Any accepted context gets code 1 with
     * "success", even when the host was gone or the Activity was finishing.
     */
    @BridgeMethod(value = "view.setNavBarVisible", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b showNavBar(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "dae02dddc8ae51bdc6727bd7a2500f18");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.setNavBarVisible"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.d("showNavBar", String.valueOf(param));
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "showNavBar: " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            showNavBarView(bridgeContext.d());
            JSONObject resultParam = new JSONObject();
            try {
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Hides the nav bar in the same way; param is only logged, and the reply does not depend on
     * whether the host acted.
     */
    @BridgeMethod(value = "view.setNavBarInvisible", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b hideNavBar(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "2bfa6f067231d1821425b9385dab7b6f");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.setNavBarInvisible"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.d("hideNavBar", String.valueOf(param));
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "hideNavBar: " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            hideNavBarView(bridgeContext.d());
            JSONObject resultParam = new JSONObject();
            try {
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Sets title-bar visibility from param's enable flag through applyTitleBar, which supplies the
     * default when the flag is missing.
     */
    @BridgeMethod(value = "view.enableTitleBar", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b enableTitleBar(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "31b2e92f15d2c4f9495c9ae20e4f6a81");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.enableTitleBar"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.d("enableTitleBar", String.valueOf(param));
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "enableTitleBar " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            applyTitleBar(bridgeContext.d(), param);
            JSONObject resultParam = new JSONObject();
            try {
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Unlike view.setNavBarVisible, this reads an enable flag, so one call can either show or hide
     * the nav bar.
     */
    @BridgeMethod(value = "view.enableNavBar", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b enableNavBar(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "6e4d2af5a3c89e8ce9b72bc009fd50cd");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.enableNavBar"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.d("enableNavBar", String.valueOf(param));
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "enableNavBar " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            applyNavBar(bridgeContext.d(), param);
            JSONObject resultParam = new JSONObject();
            try {
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Passes param's orientation string to the host. The reply does not reflect whether the host
     * applied it.
     */
    @BridgeMethod(value = "view.setOrientation", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b setOrientation(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "1b7ff23fa958fad4f12166124bb09451");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.setOrientation"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("setOrientation", String.valueOf(param));
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "setOrientation " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            applyOrientation(bridgeContext.d(), param);
            JSONObject resultParam = new JSONObject();
            try {
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * Hands param's url to the host's openBrowser. The reply is code 1 with "success" whatever the
     * helper did.
     */
    @BridgeMethod(value = "view.openByOutBrowser", privilege = "protected", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b openUrlByOutBrowser(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("__all_params__") JSONObject param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bridgeContext, param}, this, changeQuickRedirect, false, "8482524587b7a8b7b576df55528c5f87");
        if (proxyResult != null) {
            return (com.bytedance.sdk.bridge.model.b) proxyResult.result;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.openByOutBrowser"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewService.logUtil.i("openUrlByOutBrowser", String.valueOf(param));
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "openUrlByOutBrowser " + param);
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(bridgeContext)) {
            openUrl(bridgeContext.d(), param);
            JSONObject resultParam = new JSONObject();
            try {
                resultParam.put("code", 1);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.b.b_3.a(resultParam, "success");
        }
        return com.bytedance.sdk.bridge.model.b.b_3.d();
    }

    /**
     * The void helpers share one shape: return unless the context is an Activity, then act only
     * while the host is reachable and the Activity is not finishing. A missing orientation key
     * sends "" to setOrientation.
     */
    private void applyOrientation(Context context, JSONObject param) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{context, param}, this, changeQuickRedirect, false, "a56d9dab7c039eb2ff49143761eccae4") != null) {
            return;
        }
        // instanceof is false for null, so a null context also ends in the return below.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null && !activity.isFinishing()) {
            value.setOrientation(param.optString("orientation", ""));
        }
    }

    /**
     * optString("url") yields "" when the key is absent, and that empty string is still passed to
     * openBrowser.
     */
    private void openUrl(Context context, JSONObject param) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{context, param}, this, changeQuickRedirect, false, "6a2ded730c3a6458387e74202305425b") != null) {
            return;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null && !activity.isFinishing()) {
            value.openBrowser(param.optString("url"));
        }
    }

    /**
     * Example: {} or {"enable":true} passes true to setTitleBarVisible, because the default is
     * true; {"enable":false} passes false.
     */
    private void applyTitleBar(Context context, JSONObject param) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{context, param}, this, changeQuickRedirect, false, "d49f857da46a6c4e8dcc648eef40c877") != null) {
            return;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null && !activity.isFinishing()) {
            value.setTitleBarVisible(param.optBoolean("enable", true));
        }
    }

    /**
     * Parses enable the same way as applyTitleBar, with a default of true, but passes it to
     * setNavBarVisible.
     */
    private void applyNavBar(Context context, JSONObject param) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{context, param}, this, changeQuickRedirect, false, "2d0ebcae747ffe82a775c53f50305b8f") != null) {
            return;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null && !activity.isFinishing()) {
            value.setNavBarVisible(param.optBoolean("enable", true));
        }
    }

    /**
     * Returns true only when it actually closes something: the host's close() while the host is
     * reachable, otherwise Activity.finish(). A null or already finishing Activity returns false,
     * so the caller reports an error instead of finishing it again.
     */
    private boolean closeActivity(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "967174e0fd0e5f2dc3d30c431e137303");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        WebViewHost value = this.hostRef.get();
        // Checked before either close path, so a finishing Activity is not closed through the host
        // either.
        if (context.isFinishing()) {
            return false;
        }
        if (value != null) {
            value.close();
        } else {
            context.finish();
        }
        return true;
    }

    /**
     * Prefers reloading through the host and recreates the whole Activity only when the weak
     * reference has been cleared. Any exception from either path turns into false.
     */
    private boolean recreateActivity(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "ab9ba3d9c296011bf0d025f8a6960dae");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        try {
            WebViewHost value = this.hostRef.get();
            if (value != null) {
                value.reload();
            } else {
                context.recreate();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Calls the host's goBack and returns its answer. With no Activity or no reachable host it
     * returns false without navigating.
     */
    private boolean canGoBack(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "38c8870e9ee2aec7ac8d02d0e66e7ccb");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null) {
            return value.goBack();
        }
        return false;
    }

    /**
     * Calls the host's goForward and returns its answer; a null Activity or a cleared host returns
     * false without navigating.
     */
    private boolean canGoForward(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "89ec8260a945294f8d1a4320c87a8cb7");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null) {
            return value.goForward();
        }
        return false;
    }

    /**
     * Passes url and title, each "" when absent, to the host's openUrl unless the Activity is
     * finishing. Any exception raised inside is dropped, so the open bridge call still reports
     * success.
     */
    private void openUrlWithTitle(JSONObject param, Context context) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{param, context}, this, changeQuickRedirect, false, "a379d21edfa2a87419681aa3f5f6e9fd") != null) {
            return;
        }
        try {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                return;
            }
            WebViewHost value = this.hostRef.get();
            if (!activity.isFinishing()) {
                value.openUrl(param.optString("url"), param.optString("title"));
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns the host's openUrlScheme answer. It returns "" when the context is not an Activity,
     * when the Activity is finishing, or when the call throws; openUrlScheme compares the answer
     * with "success".
     */
    private String resolveScheme(JSONObject param, Context context) {
        String str = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param, context}, this, changeQuickRedirect, false, "be4327989e5b6c7bf8fb0625b412c62f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        try {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                return "";
            }
            WebViewHost value = this.hostRef.get();
            if (!activity.isFinishing()) {
                str = value.openUrlScheme(param.optString("url"));
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Skips silently when the host is gone or the Activity is finishing; the caller's reply is the
     * same either way.
     */
    private void showNavBarView(Context context) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "50943b563cc205d5a444d0048d5bb756") != null) {
            return;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null && !activity.isFinishing()) {
            value.showNavBar();
        }
    }

    /**
     * Works like showNavBarView but calls the host's hideNavBar.
     */
    private void hideNavBarView(Context context) {
        Activity activity = null;
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "4cce15237f156958a42585abb36337f8") != null) {
            return;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            return;
        }
        WebViewHost value = this.hostRef.get();
        if (value != null && !activity.isFinishing()) {
            value.hideNavBar();
        }
    }
}
