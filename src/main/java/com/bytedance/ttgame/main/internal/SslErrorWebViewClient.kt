/*
 * Handles SSL certificate errors in a WebView through a switch read from the cache service. By
 * default it shows a toast and cancels the load. Only when
 * gsdk_middleware.webview_ssl_error_show_toast is explicitly false does it show a dialog, whose
 * continue button proceeds and whose cancel button cancels. The override and both button lambdas
 * each offer the call to PatchProxy first.
 */
package com.bytedance.ttgame.main.internal

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.bytedance.ttgame.framework.module.util.CustomToast
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.just.agentweb.WebViewClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SslErrorWebViewClient : WebViewClient() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, e: SslError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, handler, e), this, changeQuickRedirect, false,
                "5577755591cb80f3bb32df3b5fd45652") != null) {
            return
        }
        // The test passes unless the flag reads exactly false. A missing ICacheService, a missing
        // gsdk_middleware object or an absent key each yield null or true, and null != false
        // holds, so all of those cases take the toast branch.
        if (ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")
                ?.optBoolean("webview_ssl_error_show_toast", true) != false
        ) {
            // The toast uses the application context, so it does not depend on the WebView's
            // window.
            CustomToast.showToast(view.context.applicationContext, "notification error ssl cert invalid")
            // An invalid certificate is not passed over here, whatever the config says
            handler.cancel()
        } else {
            // The dialog is built on the WebView's own context because an AlertDialog needs a
            // window to attach to.
            val builder = AlertDialog.Builder(view.context)
            builder.setMessage("notification error ssl cert invalid")
                .setPositiveButton("continue") { dialog: DialogInterface, which: Int ->
                    if (PatchProxy.proxy(arrayOf<Any?>(handler, dialog, which), null, changeQuickRedirect, true,
                            "ef10c11a9e78ceb988d80434ca096a3a") != null) {
                        return@setPositiveButton
                    }
                    // Only this button calls proceed(). When PatchProxy answers at the check
                    // above, neither proceed() nor cancel() runs for that click.
                    handler.proceed()
                }
                .setNegativeButton("cancel") { dialog: DialogInterface, which: Int ->
                    if (PatchProxy.proxy(arrayOf<Any?>(handler, dialog, which), null, changeQuickRedirect, true,
                            "fa0bd296dd5a3ba294073f1966fa2c6f") != null) {
                        return@setNegativeButton
                    }
                    // The cancel button ends the request the same way the toast branch does.
                    handler.cancel()
                }
            val dialog = builder.create()
            dialog.show()
        }
    }
}
