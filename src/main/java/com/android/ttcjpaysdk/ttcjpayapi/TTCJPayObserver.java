package com.android.ttcjpaysdk.ttcjpayapi;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * The host's listener for one cashier session: the pay result, tracking events, monitor events and
 * the H5 cashier's web view.
 */
public interface TTCJPayObserver {
    void onPayCallback(TTCJPayResult result);

    void onEvent(String event, Map<String, String> params);

    void onMonitor(String service, int status, JSONObject categoryJsonObj);

    void onWebViewInit(WeakReference<WebView> webView);
}
