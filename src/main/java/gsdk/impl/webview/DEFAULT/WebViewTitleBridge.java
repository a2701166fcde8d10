/*
 * Implements the setTitle bridge method by forwarding a page-script title to the stored
 * BrowserJsCallback, once WebViewBridgeHandler accepts the context. Instead of returning a value,
 * it passes one result object to context.a: "success" after notifying, the message
 * "BrowserJsCallback is null" when no callback was set, or b_3.d() for a rejected context. A null
 * context returns without passing anything.
 */
package gsdk.impl.webview.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class WebViewTitleBridge extends WebViewBridgeBase {
    public static ChangeQuickRedirect titleQuickRedirect;

    @Override
    public void setTitle(com.bytedance.sdk.bridge.model.d context, String title) {
        if (PatchProxy.proxy(new Object[]{context, title}, this, titleQuickRedirect, false, "3566a70ec5c805c1af698d05f619af53") != null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (WebViewBridgeHandler.INSTANCE.isSafeIdentification(context)) {
            if (this.jsCallback != null) {
                this.jsCallback.notifyTitle(title);
                context.a(com.bytedance.sdk.bridge.model.b.b_3.a(new JSONObject(), "success"));
                return;
            }
            context.a(com.bytedance.sdk.bridge.model.b.b_3.a("BrowserJsCallback is null", new JSONObject()));
            return;
        }
        context.a(com.bytedance.sdk.bridge.model.b.b_3.d());
    }
}
