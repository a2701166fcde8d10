/*
 * Declares what other modules may ask of the web view module. In WebViewService, every showWebView
 * and showWebViewWithCallback overload ends in the seven-argument form, with null for each
 * callback it lacks. The command methods go to CommandDispatcher and CommandsManager.
 */
package com.bytedance.ttgame.module.webview.api;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Module API of WebViewService; the methods are those that Proxy__WebViewService forwards.
 */
public interface IWebViewService extends IModuleApi {

    void closeWebView();

    /**
     * WebViewService returns 0 when there is no app context; otherwise it returns the notch height
     * from ConcaveScreenUtils.
     */
    float getConcaveHeight();

    /**
     * WebViewService builds a new WeakReference on each call, so holding it does not keep the
     * shared WebView alive.
     */
    WeakReference<WebView> getWeakRefWebView();

    void handleWebAsyncAction(Context context, int targetThreadType, String commandName, Map commandParameters, IWebAidlResultCallback iWebAidlResultCallback);

    Map handleWebSyncAction(Context context, int targetThreadType, String commandName, Map commandParameters);

    /**
     * Returns -1 when there is no app context; otherwise it returns ConcaveScreenUtils' notch
     * state.
     */
    int isConcaveDevice();

    /**
     * In WebViewService, a bridgeContext of any other type reaches the check as null.
     */
    boolean isSafeIdentification(Object bridgeContext);

    void registerCommand(int targetThreadType, Command command);

    void setUserInfoContext(Object userInfoContext);

    void showWebView(Context context, String title, String url);

    void showWebView(Context context, String title, String url, Bundle bundle);

    void showWebView(Context context, String title, String url, Bundle bundle, IWebViewErrorCodeCallback iWebViewErrorCodeCallback);

    void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback iWebViewErrorCodeCallback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback iExitWebViewCallback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback);

    /**
     * A null context falls back to the app context; with neither, the call returns without opening
     * anything. Each call replaces the URL, title, extras and callbacks kept from the previous
     * call.
     */
    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback, IExecuteCustomCallback iExecuteCustomCallback);
}
