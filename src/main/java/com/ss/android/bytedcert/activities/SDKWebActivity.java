/*
 * Hosts a WebView for the web-based verification flow. It loads either the manager's custom URL or
 * the intent's "web_url" extra, with JavaScript and DOM storage enabled. A JSBridge bound to the
 * WebView receives this activity's permission and activity results and handles back presses once
 * setPageLoaded(true) has been called. onDestroy releases the bridge and tears down the WebView.
 * Every finish resets the shared BytedCertManager, which onCreate had switched into web mode.
 */
package com.ss.android.bytedcert.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.js.JSBridge;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.ScreenUtils;

public class SDKWebActivity extends AppCompatActivity {

    private WebView mWebView = null;
    private JSBridge mJSModule = null;
    private String mWebUrl;
    private boolean isPageLoaded = false;

    private BytedCertManager mbytedManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the shared manager as being in web mode before any page loads.
        BytedCertManager.getInstance().setWebMode(true);
        setContentView(R.layout.byted_activity_web);
        ScreenUtils.setStatusBarColor(this, Color.WHITE);

        // mWebUrl must be parsed before initWebView, which falls back to it.
        parseWebUrl(SDKWebActivity.this.getIntent());
        mbytedManager = BytedCertManager.getInstance();
        initWebView();
    }

    private void parseWebUrl(Intent intent) {
        mWebUrl = intent.getStringExtra("web_url");
    }

    /**
     * The null checks let repeated calls reuse the existing WebView and bridge, while still
     * reloading the URL each time.
     */
    void initWebView() {
        if (mWebView == null) {
            mWebView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // 启用 DOM 存储
            webSettings.setDomStorageEnabled(true);
        }
        if (mJSModule == null) {
            mJSModule = new JSBridge(this.mWebView, this);
        }
        String loadUrl;
        // A custom URL on the manager takes priority over the URL passed in the intent.
        if(mbytedManager.hasCustomUrl()){
            loadUrl = mbytedManager.getCustomUrl();
        } else {
            loadUrl = mWebUrl;
        }

        mWebView.loadUrl(loadUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards permission results so that requests started from the page reach the bridge.
        if (mJSModule != null) {
            mJSModule.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mJSModule != null) {
            mJSModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        if (mJSModule != null) {
            mJSModule.release();
            mJSModule = null;
        }

        // Clears the clients and detaches the view before destroying it. destroy is only called
        // when the parent is a ViewGroup, and any throwable it raises is ignored.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            ViewParent vp = mWebView.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(mWebView);
                try {
                    mWebView.destroy();
                } catch (Throwable throwable) {
                }
            }
            mWebView = null;
        }
    }

    public void setPageLoaded(final boolean pageLoaded) {
        isPageLoaded = pageLoaded;
    }

    public void onBackPressed() {
        // Once the page reports it has loaded, back presses go to the bridge instead of closing
        // the activity.
        if (isPageLoaded) {
            if (mJSModule != null) {
                mJSModule.handleBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Runs on every finish path, including the default back press, so the manager's state is
        // cleared whenever this screen closes.
        BytedCertManager.getInstance().reset();
        super.finish();
    }
}
