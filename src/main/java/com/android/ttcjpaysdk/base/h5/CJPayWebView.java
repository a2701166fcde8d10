/*
 * A WebView that reports its own lifecycle to CJPayWebViewMonitor. Each constructor binds the view
 * to the monitor. loadUrl, goBack, reload, destroy and onAttachedToWindow each notify the monitor
 * before running the WebView behaviour.
 */
package com.android.ttcjpaysdk.base.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.android.ttcjpaysdk.base.h5.utils.CJPayWebViewMonitor;

import java.util.Map;

public class CJPayWebView extends WebView {

    public CJPayWebView(Context context) {
        super(context);
        init();
    }

    public CJPayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every instance is bound before any load or lifecycle
     * callback can reach the monitor.
     */
    private void init() {
        CJPayWebViewMonitor.bindWebView(this);
    }

    @Override
    public void loadUrl(String url) {
        // The monitor hears of the URL before WebView starts loading it.
        CJPayWebViewMonitor.onUrlLoading(this, url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        CJPayWebViewMonitor.onUrlLoading(this, url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void goBack() {
        CJPayWebViewMonitor.onPageFinished(this);
        super.goBack();
    }

    @Override
    public void reload() {
        CJPayWebViewMonitor.onWebViewResumed(this);
        super.reload();
    }

    @Override
    public void destroy() {
        CJPayWebViewMonitor.onWebViewClosed(this);
        super.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        CJPayWebViewMonitor.onWebViewLoaded(this);
        super.onAttachedToWindow();
    }
}
