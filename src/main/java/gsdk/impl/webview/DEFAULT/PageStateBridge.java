/*
 * Three asynchronous bridge methods that a web page calls when it becomes visible, stops being
 * visible or changes state. Each one only records a "webview_openjs" tracking event with its
 * stripped method name. None reads page parameters or replies through bridgeContext, and
 * exceptions from building or sending the event are printed and dropped.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 *  基础模块相关 (H5)
 */
public class PageStateBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 前端页面显示回调
     */
    @BridgeMethod("onPageVisible")
    public void onPageVisible(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        // A non-null PatchProxy result means a patch handled the call, so no event is sent.
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false,
                "68a5172e3790bea22d2c930149d9b737") != null) {
            return;
        }
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("onPageVisible"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前端页面离开可见状态回调
     */
    @BridgeMethod("onPageInvisible")
    public void onPageInvisible(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false,
                "a2f1bb3f0d4a19044d1889b01c1e072e") != null) {
            return;
        }
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("onPageInvisible"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前端页面状态变化回调
     */
    @BridgeMethod("onPageStateChange")
    public void onPageStateChange(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false,
                "a92cc060f00a7e1752addfdd73a1fc77") != null) {
            return;
        }
        // The literal given to stripViewPrefix repeats the @BridgeMethod name, so renaming a
        // bridge method means changing both to keep the tracked names in line with the JavaScript
        // calls.
        try {
            JSONObject methodData = new JSONObject();
            methodData.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("onPageStateChange"));
            WebViewTracker.INSTANCE.sendEvent("webview_openjs", methodData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
