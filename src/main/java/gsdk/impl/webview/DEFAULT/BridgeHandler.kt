package gsdk.impl.webview.DEFAULT

import com.bytedance.sdk.bridge.model.d
import org.json.JSONObject

/**
 * What a bridge module asks of the page that called it: its URL, whether that URL may use the
 * SDK's bridges, and sending it an event.
 */
interface BridgeHandler {
    fun <T> getViewUrl(runtime: d?): T?

    fun isSafeIdentification(runtime: d?): Boolean

    fun dispatchEvent(runtime: d?, event: String, params: JSONObject): Boolean
}
