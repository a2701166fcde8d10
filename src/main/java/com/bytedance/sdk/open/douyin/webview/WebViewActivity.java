/*
 * Shows one URL, taken from an intent extra, in a WebView built in code inside a container, with a
 * status view that shows loading, an error layout, or nothing. PageWebViewClient keeps every
 * navigation in the same WebView and updates the shared loading, errorCode and hasError fields.
 * Those fields decide whether a finished page is revealed: the WebView starts invisible and is
 * shown only after a full load with no recorded error. SSL failures cancel the request and show a
 * message chosen by the primary error. onDestroy detaches and destroys the WebView.
 */
package com.bytedance.sdk.open.douyin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bytedance.sdk.open.aweme.ui.CommonErrorLayout;
import com.bytedance.sdk.open.aweme.ui.CommonStatusView;
import com.bytedance.sdk.open.aweme.utils.OpenUtils;
import com.bytedance.sdk.open.aweme.utils.ViewUtils;
import com.bytedance.sdk.open.douyin.R;

public class WebViewActivity extends Activity {
    /**
     * Written by start() and read back in onCreate().
     */
    public static final String EXTRA_LOAD_URL = "load_url";

    private WebView webView;
    private FrameLayout container;
    private CommonErrorLayout errorLayout;
    private CommonStatusView statusView;
    /**
     * True from the first onPageStarted until the next onPageFinished.
     */
    protected boolean loading;
    protected boolean destroyed = false;
    /**
     * Set in onReceivedError and never reset here, so after any error onPageFinished keeps the
     * WebView hidden.
     */
    protected boolean hasError = false;
    private int errorCode;

    private void initViews() {
        statusView = findViewById(R.id.loading_view);
        // The retry button is hidden, and this layout is installed as the status view's error view
        // so showError() displays it.
        errorLayout = new CommonErrorLayout(this);
        errorLayout.setErrTipsTextColor(Color.BLACK);
        errorLayout.setRetryVisible(View.GONE);

        statusView.setBuilder(CommonStatusView.Builder.createDefaultBuilder(this)
                .setErrorView(errorLayout)
                .useDefaultLoadingView());

        container = findViewById(R.id.container_fl);

        createWebView(this);
        // addView throws if the view already has a parent, so any parent is detached first.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Stays invisible until onPageFinished sees a complete, error-free load.
        webView.setVisibility(View.INVISIBLE);
        container.addView(webView);
    }

    private void createWebView(Context context) {
        webView = new WebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // Password saving and file-scheme access are turned off for loaded pages.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // On releases before KitKat (API 19), these named JavaScript interfaces are removed from
        // the WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && webView != null) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new PageWebViewClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openplatform_webview_activity);
        ViewUtils.setStatusBarColor(this, Color.BLACK);

        initViews();

        String url = getIntent().getStringExtra(EXTRA_LOAD_URL);

        // A null or empty extra shows the error tip and loads nothing.
        if (TextUtils.isEmpty(url)) {
            errorLayout.setErrTip("网址为空");
            statusView.showError();
        } else {
            statusView.showLoading();
            webView.loadUrl(url);
        }
    }

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        // The URL travels under EXTRA_LOAD_URL, which onCreate reads.
        starter.putExtra(EXTRA_LOAD_URL, url);
        context.startActivity(starter);
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every requested URL is loaded into the outer WebView and true is returned, so the
            // system never hands navigation to another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Further starts during a load, such as a redirect chain, are ignored, so errorCode is
            // reset and the loader shown once per load.
            if (loading) {
                return;
            }
            errorCode = 0;
            loading = true;
            statusView.showLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Cleared first so the next onPageStarted is handled even if this call returns early.
            loading = false;

            // An intermediate finish, for example at progress 80 during a redirect, returns here
            // and leaves the loader up; only progress 100 continues.
            if (WebViewActivity.this.webView == null || WebViewActivity.this.webView.getProgress() != 100) {
                return;
            }
            statusView.setVisibility(View.GONE);

            // The status view is hidden whenever progress reaches 100, but the WebView is revealed
            // only if this load's errorCode is 0 and no earlier error was flagged.
            if (errorCode != 0 || hasError) {
                return;
            }
            OpenUtils.setViewVisibility(WebViewActivity.this.webView, View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The parameter shadows the field, so the outer field is named explicitly.
            WebViewActivity.this.errorCode = errorCode;
            errorLayout.setErrTip("网络错误");
            statusView.showError();
            hasError = true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            String message = getString(com.bytedance.sdk.open.aweme.R.string.aweme_open_ssl_error);
            // Known primary error codes pick a specific message; any other code keeps the generic
            // SSL text.
            int code = sslError.getPrimaryError();
            switch (code) {
                case SslError.SSL_NOTYETVALID:
                    message = getString(com.bytedance.sdk.open.aweme.R.string.aweme_open_ssl_notyetvalid);
                    break;
                case SslError.SSL_EXPIRED:
                    message = getString(com.bytedance.sdk.open.aweme.R.string.aweme_open_ssl_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = getString(com.bytedance.sdk.open.aweme.R.string.aweme_open_ssl_mismatched);
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = getString(com.bytedance.sdk.open.aweme.R.string.aweme_open_ssl_untrusted);
                    break;
                default:
                    break;
            }
            // Cancelling stops the load instead of continuing over the failing connection.
            sslErrorHandler.cancel();
            errorLayout.setErrTip(message);
            statusView.showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (webView != null) {
            // The WebView is detached, stopped and stripped of its client before destroy(), so no
            // client callback touches this activity's views afterwards.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
