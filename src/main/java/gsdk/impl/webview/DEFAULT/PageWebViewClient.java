/*
 * Routes the WebView's page events to logging, event tracking and the SDK bridge. onPageStarted
 * records a success event and then tells the optional PageStartedListener;
 * shouldOverrideUrlLoading hands bridge URLs to BridgeService; shouldInterceptRequest lets the
 * helper from getFalconXHelper serve resources when one is set. When the render process dies,
 * onRenderProcessGone records a failure event. For the shared WebView, it then reopens the last
 * page through IWebViewService, using the title, URL, extras and callbacks saved on
 * WebViewService.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.ByteWebFragment;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PageWebViewClient extends SslErrorWebViewClient {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Extras key set to true when onRenderProcessGone reopens the last page.
     */
    public static final String FROM_RENDER_PROCESS = "from_render_process";
    /**
     * Optional: it stays null until setPageListener is called, and while it is null onPageStarted
     * notifies no one. A later call replaces the earlier listener.
     */
    private PageStartedListener pageListener;

    public PageWebViewClient() {

    }

    public void setPageListener(PageStartedListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, patchRedirect, false,
                "952fcacad6a8cfb29dad429c2d922159") != null) {
            return;
        }
        super.onPageStarted(webView, url, bitmap);

        WebViewService.Companion.getLogger().d("gsdk_webview_service", "----onPageStarted, url is " + url);

        // Tracking errors are caught and printed, so they cannot stop the listener call below.
        try {
            JSONObject successJson = new JSONObject();
            successJson.put("result", 1);
            successJson.put("error_code", 0);
            successJson.put("error_msg", "success");
            WebViewTracker.INSTANCE.sendEvent("webview_open", successJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.pageListener != null) {
            this.pageListener.onPageStarted(webView, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false,
                "bbc0a4187a7a59718a8c3a506b8d5599");
        if (result != null) {
            return (Boolean) result.result;
        }
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "----shouldOverrideUrlLoading");
        // A URL that BridgeService can handle is passed to it, and returning true stops the
        // WebView from navigating to it; all other URLs get the superclass decision.
        if (BridgeService.INSTANCE.canHandleUrl(url)) {
            BridgeService.INSTANCE.delegateMessage(view, url);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, request}, this, patchRedirect, false,
                "9184f0b679d40081a861fe393375031d");
        if (result != null) {
            return (WebResourceResponse) result.result;
        }
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "----shouldInterceptRequest, url is " + request.getUrl().toString());

        // Both the helper and its instance must exist; otherwise the superclass decides.
        if (WebViewService.Companion.getFalconXHelper() != null && WebViewService.Companion.getFalconXHelper().getFalconX() != null) {
            WebResourceResponse resourceResponse = WebViewService.Companion.getFalconXHelper().getFalconX().a(webView,
                    request.getUrl().toString());
            if (resourceResponse != null) {
                WebViewService.Companion.getLogger().d("gsdk_webview_service", "------shouldInterceptRequest resourceResponse is not null");
            }
            // Returned even when null: null lets the WebView load the resource itself, and the
            // superclass is not consulted in this branch.
            return resourceResponse;
        }

        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, detail}, this, patchRedirect, false,
                "e13e036cc99a2e727e2f7575240f0109");
        if (result != null) {
            return (Boolean) result.result;
        }

        try {
            JSONObject failJson = new JSONObject();
            failJson.put("result", 0);
            failJson.put("error_code", 1);
            failJson.put("error_msg", "renderProcessGone");

            WebViewTracker.INSTANCE.sendEvent("webview_loading_result", failJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Looked up on each crash; without the service no reload is attempted, but the failure
        // event has already been sent.
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);

        // reopen the last page unless the crash was triggered on purpose
        if (iWebViewService != null && ByteWebFragment.Companion.getSharedWebView() == view
                && !"chrome://crash".equals(WebViewService.Companion.getLastUrl())) {

            Context context = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext();
            IWebViewErrorCodeCallback webViewErrorCodeCallback = WebViewService.Companion.getErrorCodeCallback();
            // Both the app context and a saved error-code callback are needed; if either is null,
            // the page is not reopened.
            if (context != null && webViewErrorCodeCallback != null) {
                Bundle bundle = WebViewService.Companion.getLastExtras();
                // With no saved extras, a new Bundle is made so the flag below can still be set.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean(FROM_RENDER_PROCESS, true);
                WebViewService.Companion.getLogger().i("gsdk_webview_service", "-----onRenderProcessGone reloading, url is " + WebViewService.Companion.getLastUrl());
                iWebViewService.showWebViewWithCallback(context, WebViewService.Companion.getLastTitle(), WebViewService.Companion.getLastUrl(), bundle,
                        WebViewService.Companion.getLastExitCallback(), webViewErrorCodeCallback, WebViewService.Companion.getLastExecuteCallback());
            }
        }
        // True tells the WebView the loss was handled, so the app process keeps running whether or
        // not a reload happened.
        return true;
    }
}
