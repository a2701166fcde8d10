/*
 * Bridge module that takes web view requests arriving on a GBridge tunnel and carries them out
 * through IWebViewService, looked up from ServiceManager on every call. The two show methods read
 * title, url and layout options from the request JSON, then open the page on the activity that
 * IApplicationProvider reports as current. An error is sent back once, as the reply to the
 * request, through its GBridgeContext. In the callback variant, exit and custom results are
 * instead pushed as events on the tunnel given to the constructor, and that method registers them
 * before the view is shown.
 */
package com.bytedance.ttgame.module.webview.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class WebViewModule implements BaseModule {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event names used on mTunnel: registered in openWebViewWithCallback and raised from its exit
     * and custom callbacks, so bridge callers listen for these names rather than for a reply.
     */
    private static final String EXIT_RESULT = "requestExitResult";
    private static final String REQUEST_CUSTOM_CALLBACK_RESULT = "requestCustomCallbackResult";

    private IApplicationProvider mApplication;
    /**
     * Tunnel id used to register and send events, and returned by getBridgeTunnel.
     */
    private String mTunnel;

    public WebViewModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @GBridgeMethod(callName = "requestShowWebViewController")
    public void openWebView(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        // A non-null PatchProxy result means the call has been handled elsewhere, so none of the
        // body below runs.
        if (PatchProxy.proxy(new Object[]{data, context}, this, changeQuickRedirect, false, "92f9ff99f69422573473c5fcb64f70a2") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "openWebView");
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        // optString yields an empty string for a missing key, and -1 here marks that no
        // orientation was given; both are checked below to pick the overload.
        int orientation = data.optInt("orientation", -1);

        Activity activity = mApplication.getCurrentActivity();
        IWebViewService iWebViewService = ServiceManager.get().getService(IWebViewService.class);
        // Copies the five GSDKError fields into one JSON object and answers the bridge request
        // with it through the captured context.
        IWebViewErrorCodeCallback errorCodeCallback = new IWebViewErrorCodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "3988b771dde231e969fd7e75369f167d") != null) {
                    return;
                }
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", error.getCode());
                BaseModule.add(result, "message", error.getMessage());
                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                context.callBackResult(result);
            }
        };
        // The plain overload is used only when neither option is present. For example,
        // {"orientation":1} takes the Bundle path with from_source "" and orientation 1.
        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            iWebViewService.showWebView(activity, title, url, errorCodeCallback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            iWebViewService.showWebView(activity, title, url, bundle, errorCodeCallback);
        }
    }

    @GBridgeMethod(callName = "requestShowWebViewWithCallbackController")
    public void openWebViewWithCallback(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{data, context}, this, changeQuickRedirect, false, "f57be9b56bf7e804679367faee26049b") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "openWebViewWithCallback");
        // Logs the whole request payload, including the layout fields read further down.
        SdkLog.i("SdkInteraction", data.toString());
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        int orientation = data.optInt("orientation", -1);

        Activity activity = mApplication.getCurrentActivity();
        IWebViewService iWebViewService = ServiceManager.get().getService(IWebViewService.class);
        // Both events are registered before the view opens, so they are in place whenever the
        // callbacks fire.
        GBridgeManager.registerEvent(mTunnel, EXIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT);
        IExitWebViewCallback exitWebViewCallback = new IExitWebViewCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onExit() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1f8bc2fcfc31d1f7b1c4586e28805c4b") != null) {
                    return;
                }
                SdkLog.i("SdkInteraction", "exit success");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "exit success");
                // Exit always reports code 0 and goes out as a tunnel event, not as the request's
                // reply.
                GBridgeManager.sendEvent(mTunnel, EXIT_RESULT, result);
            }
        };
        // Same error mapping as in openWebView; errors are the one outcome that answers the
        // request itself.
        IWebViewErrorCodeCallback errorCallback = new IWebViewErrorCodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "cccca2a168a184017065a80e75894dd1") != null) {
                    return;
                }
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", error.getCode());
                BaseModule.add(result, "message", error.getMessage());
                BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                context.callBackResult(result);
            }
        };
        IExecuteCustomCallback executeCustomCallback = new IExecuteCustomCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onExecute(JSONObject data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "5ff09e4a3dccabf197adf07bfe712ef0") != null) {
                    return;
                }
                SdkLog.i("SdkInteraction", "executeCustomCallback");
                JSONObject result = new JSONObject();
                // The incoming JSON is stored as a string under "data", so receivers must parse it
                // a second time.
                BaseModule.add(result, "data", data.toString());
                GBridgeManager.sendEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT, result);
            }
        };
        Bundle bundle = new Bundle();
        // Defaults when keys are absent: customsize_screen, x, y and both scrollbar flags are 0;
        // height and width are -1.
        bundle.putInt("customsize_screen", data.optInt("customsize_screen", 0));
        bundle.putInt("x", data.optInt("x", 0));
        bundle.putInt("y", data.optInt("y", 0));
        bundle.putInt("height", data.optInt("height", -1));
        bundle.putInt("width", data.optInt("width", -1));
        bundle.putInt("horizontal_scrollbar_hidden", data.optInt("horizontal_scrollbar_hidden", 0));
        bundle.putInt("vertical_scrollbar_hidden", data.optInt("vertical_scrollbar_hidden", 0));

        // Both branches call the same overload. They differ only in whether from_source and
        // orientation are added to the layout Bundle.
        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            iWebViewService.showWebViewWithCallback(activity, title, url, bundle, exitWebViewCallback, errorCallback, executeCustomCallback);
        } else {
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            iWebViewService.showWebViewWithCallback(activity, title, url, bundle, exitWebViewCallback, errorCallback, executeCustomCallback);
        }
    }

    @GBridgeMethod(callName = "requestCloseWebView")
    public void closeWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c6a03116335b32f4915206885ebafaa5") != null) {
            return;
        }
        // Takes no arguments and sends no reply; the close request goes straight to the service.
        IWebViewService iWebViewService = ServiceManager.get().getService(IWebViewService.class);
        iWebViewService.closeWebView();
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the tunnel given to the constructor, the same one used for event registration.
        return mTunnel;
    }

}
