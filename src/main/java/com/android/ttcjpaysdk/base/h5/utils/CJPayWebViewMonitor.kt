/*
 * Forwards WebView page, progress, error and lifecycle events to the WebViewMonitorHelper
 * singleton through static entry points that Java can call. init registers a config that names the
 * CJPayWebView class and the label cjpay_webview for the helper. Every method wraps its single
 * call in a try that catches and discards any Throwable, so a failure in monitoring never reaches
 * the WebView client code that calls it.
 */
package com.android.ttcjpaysdk.base.h5.utils

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.android.ttcjpaysdk.base.h5.CJPayWebView
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper

object CJPayWebViewMonitor {

    /**
     * Passed to the config builder as the WebView name.
     */
    private const val WEBVIEW_NAME = "cjpay_webview"

    @JvmStatic
    fun init() {
        try {
            // Each call to init builds and adds a fresh config, so calling it twice adds two
            // configs.
            val builder = WebViewMonitorHelper.getInstance().createConfigBuilder()
            // The WebView is matched by its fully qualified class name string.
            builder.setWebViewClasses(arrayOf(CJPayWebView::class.java.name))
            builder.setWebViewName(WEBVIEW_NAME)
            WebViewMonitorHelper.getInstance().addConfig(builder)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onPageStarted(webView: WebView?, url: String?) {
        try {
            WebViewMonitorHelper.getInstance().onPageStarted(webView, url)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        try {
            WebViewMonitorHelper.getInstance().onReceivedError(view, errorCode, description, failingUrl)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onReceivedResourceError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        try {
            WebViewMonitorHelper.getInstance().onReceivedResourceError(view, request, error)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        try {
            WebViewMonitorHelper.getInstance().onReceivedHttpError(view, request, errorResponse)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onPageStartedWithIcon(view: WebView?, url: String?, icon: Bitmap?) {
        try {
            WebViewMonitorHelper.getInstance().onPageStartedWithIcon(view, url, icon)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onProgressChanged(view: WebView?, progress: Int) {
        try {
            WebViewMonitorHelper.getInstance().onProgressChanged(view, progress)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun bindWebView(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().bindWebView(view)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onUrlLoading(view: WebView?, url: String?) {
        try {
            WebViewMonitorHelper.getInstance().onUrlLoading(view, url)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onPageFinished(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().onPageFinished(view)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onWebViewResumed(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().onWebViewResumed(view)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onWebViewLoaded(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().onWebViewLoaded(view)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun onWebViewClosed(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().onWebViewClosed(view)
        } catch (e: Throwable) {
        }
    }
}
