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

    float getConcaveHeight();

    WeakReference<WebView> getWeakRefWebView();

    void handleWebAsyncAction(Context context, int i, String str, Map map, IWebAidlResultCallback iWebAidlResultCallback);

    Map handleWebSyncAction(Context context, int i, String str, Map map);

    int isConcaveDevice();

    boolean isSafeIdentification(Object obj);

    void registerCommand(int i, Command command);

    void setUserInfoContext(Object obj);

    void showWebView(Context context, String str, String str2);

    void showWebView(Context context, String str, String str2, Bundle bundle);

    void showWebView(Context context, String str, String str2, Bundle bundle, IWebViewErrorCodeCallback iWebViewErrorCodeCallback);

    void showWebView(Context context, String str, String str2, IWebViewErrorCodeCallback iWebViewErrorCodeCallback);

    void showWebViewWithCallback(Context context, String str, String str2, Bundle bundle, IExitWebViewCallback iExitWebViewCallback);

    void showWebViewWithCallback(Context context, String str, String str2, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback);

    void showWebViewWithCallback(Context context, String str, String str2, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback, IExecuteCustomCallback iExecuteCustomCallback);
}
