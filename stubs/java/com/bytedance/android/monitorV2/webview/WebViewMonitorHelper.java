package com.bytedance.android.monitorV2.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the APM web-view monitor (host service). It keeps the configs and the last events
 * it was told about and reports nothing.
 */
public final class WebViewMonitorHelper {
    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();

    private final List<ConfigBuilder> configs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static WebViewMonitorHelper getInstance() {
        return INSTANCE;
    }

    public ConfigBuilder createConfigBuilder() {
        return new ConfigBuilder();
    }

    public void addConfig(ConfigBuilder builder) {
        if (builder != null) configs.add(builder);
    }

    public List<ConfigBuilder> getConfigs() {
        return configs;
    }

    public List<String> getEvents() {
        return events;
    }

    private void event(String name, String detail) {
        events.add(detail == null ? name : name + " " + detail);
    }

    public void onPageStarted(WebView view, String url) { event("pageStarted", url); }

    public void onPageStartedWithIcon(WebView view, String url, Bitmap icon) { event("pageStarted", url); }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        event("error", errorCode + " " + failingUrl);
    }

    public void onReceivedResourceError(WebView view, WebResourceRequest request, WebResourceError error) {
        event("resourceError", request == null ? null : String.valueOf(request.getUrl()));
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        event("httpError", response == null ? null : String.valueOf(response.getStatusCode()));
    }

    public void onProgressChanged(WebView view, int progress) { event("progress", String.valueOf(progress)); }

    public void bindWebView(WebView view) { event("bind", null); }

    public void onUrlLoading(WebView view, String url) { event("urlLoading", url); }

    public void onPageFinished(WebView view) { event("pageFinished", null); }

    public void onWebViewResumed(WebView view) { event("resumed", null); }

    public void onWebViewLoaded(WebView view) { event("loaded", null); }

    public void onWebViewClosed(WebView view) { event("closed", null); }

    /** Which web-view classes to watch and under which name. */
    public static final class ConfigBuilder {
        private String[] webViewClasses = new String[0];
        private String webViewName = "";

        public ConfigBuilder setWebViewClasses(String[] classes) {
            webViewClasses = classes == null ? new String[0] : classes.clone();
            return this;
        }

        public ConfigBuilder setWebViewName(String name) {
            webViewName = name;
            return this;
        }

        public String[] getWebViewClasses() { return webViewClasses.clone(); }

        public String getWebViewName() { return webViewName; }
    }
}
