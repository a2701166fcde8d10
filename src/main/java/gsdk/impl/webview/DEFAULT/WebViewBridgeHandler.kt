/*
 * Bridge handler that takes the URL of the web view held by the runtime, uses it to gate calls
 * against DomainWhitelist, and sends events to that same web view through g.b.a. Each method
 * returns null or false when the runtime is not an e or holds no web view.
 */
package gsdk.impl.webview.DEFAULT

import android.text.TextUtils
import com.bytedance.sdk.bridge.js.spec.e
import com.bytedance.sdk.bridge.js.spec.g
import com.bytedance.sdk.bridge.model.d
import com.bytedance.ttgame.module.webview.WebViewService
import org.json.JSONObject

object WebViewBridgeHandler : BridgeHandler {

    /**
     * The cast to T is unchecked, so callers must ask for String; the result is null when no web
     * view is found.
     */
    override fun <T> getViewUrl(runtime: d?): T? {
        var url: String? = null
        if (runtime is e) {
            val webView = runtime.a()
            if (webView != null) {
                url = webView.url
            }
        }
        return url as T?
    }

    /**
     * A null or empty URL fails with a warning log; otherwise DomainWhitelist alone decides.
     */
    override fun isSafeIdentification(runtime: d?): Boolean {
        val url: String? = getViewUrl<String>(runtime)
        if (!TextUtils.isEmpty(url)) {
            return DomainWhitelist.isSafeDomain(url)
        }
        WebViewService.logUtil?.w("isSafeIdentification", "false");
        return false
    }

    override fun dispatchEvent(
        runtime: d?,
        event: String,
        params: JSONObject
    ): Boolean {
        if (runtime is e) {
            val webView = runtime.a()
            if (webView != null) {
                // The result of g.b.a is returned as the dispatch result.
                return g.b.a(event, params, webView)

            }
        }
        return false
    }
}
