/*
 * Installs a WebViewClient that tracks main-frame failure: an error marks an SDKWebActivity host
 * unloaded and opens WebFailedActivity for result, and a finished load marks the host loaded only
 * while no failure is pending. The host must forward onActivityResult, permission results and back
 * presses; release drops the activity so later callbacks skip it.
 */
package com.ss.android.bytedcert.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.bytedcert.activities.SDKWebActivity;
import com.ss.android.bytedcert.activities.WebFailedActivity;
import com.ss.android.bytedcert.utils.PermissionUtils;

/**
 * Joins the verification page to its screen: a loaded page takes the back key, a page that fails
 * to load opens the failure screen, and coming back from it loads the page again.
 */
public class JSBridge {
    static final int REQUEST_WEB_FAILED = 2001;

    private final WebView webView;
    private Activity activity;
    /**
     * Set by a main-frame error and cleared only on return from the failure screen; without it, a
     * finish callback after the error would mark the failed page as loaded.
     */
    private boolean mainFrameFailed;

    public JSBridge(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mainFrameFailed && JSBridge.this.activity instanceof SDKWebActivity) {
                    ((SDKWebActivity) JSBridge.this.activity).setPageLoaded(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Activity host = JSBridge.this.activity;
                // Subresource errors such as a missing image are ignored; only the main document's
                // failure leaves the page.
                if (request.isForMainFrame() && host != null) {
                    mainFrameFailed = true;
                    if (host instanceof SDKWebActivity) {
                        ((SDKWebActivity) host).setPageLoaded(false);
                    }
                    host.startActivityForResult(new Intent(host, WebFailedActivity.class), REQUEST_WEB_FAILED);
                }
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activity != null) {
            PermissionUtils.handleRequestResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the failure screen, whatever its resultCode, counts as a retry; the flag
        // is cleared before the reload so the next finish can mark the page loaded.
        if (requestCode == REQUEST_WEB_FAILED) {
            mainFrameFailed = false;
            webView.reload();
        }
    }

    /** Back goes back in the page's history, or leaves the screen from its first page. */
    public void handleBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The WebView is still held and reloads on a later result, but no callback reaches the
     * activity after this.
     */
    public void release() {
        activity = null;
    }
}
