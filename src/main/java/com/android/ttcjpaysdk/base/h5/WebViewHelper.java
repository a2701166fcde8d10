/*
 * Provides one shared helper for WebView setup. The holder class builds the instance on the first
 * getInstance call. Its constructor creates the CookieSyncManager only if an app context is
 * already set at that moment, because the instance is never rebuilt.
 */
package com.android.ttcjpaysdk.base.h5;

import android.content.Context;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;

import java.util.Map;

/**
 * 处理WebView的通用逻辑，包括UserAgent、Cookie、请求头等。
 */
public class WebViewHelper {

    private WebViewHelper() {
        if (AppContextHolder.context != null) {
            CookieSyncManager.createInstance(AppContextHolder.context);
        }
    }

    public static WebViewHelper getInstance() {
        return WebViewHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static WebViewHelper instance = new WebViewHelper();
    }

    public void setUserAgent(WebSettings webSetting, String userAgentstring) {
        webSetting.setUserAgentString(userAgentstring);
    }

    public static Map<String, String> getCommonHeaders(Context context, String url) {
        // Ignores context and passes no values besides the url.
        return CJPayParamsUtils.buildHeaders(url, null, null);
    }

}
