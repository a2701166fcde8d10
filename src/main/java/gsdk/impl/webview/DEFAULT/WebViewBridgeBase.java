/*
 * Base for a bridge object that registers a setTitle bridge method and holds the BrowserJsCallback
 * through which subclasses report titles. The callback stays null until setJsCallback is called.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class WebViewBridgeBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BrowserJsCallback jsCallback;

    public void setJsCallback(BrowserJsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    @BridgeMethod("setTitle")
    public abstract void setTitle(@BridgeContext com.bytedance.sdk.bridge.model.d bridgeContext, @BridgeParam("title") String title);
}
