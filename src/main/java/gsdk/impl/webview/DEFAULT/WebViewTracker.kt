/*
 * Adds a session id and a timestamp to each webview event and passes it to the core service's
 * sendLog. The session id is shared state: a start event creates it, later events reuse it, and a
 * close event clears it after sending.
 */
package gsdk.impl.webview.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import org.json.JSONObject
import java.util.UUID

/**
 * @Description 统计数据
 */
internal object WebViewTracker {
    //webview事件
    const val EVENT_START = "webview_start" //打开页面
    const val EVENT_OPEN = "webview_open"
    const val EVENT_LOADING_RESULT = "webview_loading_result" // 页面资源加载结果
    const val EVENT_OPENJS = "webview_openjs"  //openjs触发
    const val EVENT_CLOSE = "webview_close" //关闭页面

    //通用字段
    const val KEY_SESSION_ID = "wv_session_id"
    const val KEY_TIMESTAMP = "timestamp"

    const val KEY_SUCCESS = "success"


    const val TYPE_NATIVE = "native"
    const val TYPE_JS = "js"

    const val KEY_METHOD_NAME = "method_name"

    const val FLAG_ONE = 1

    const val EVENT_RENDER_PROCESS_GONE = "renderProcessGone"

    const val FLAG_TWO = 2

    /**
     * Stays null before the first start event and after a close event, so JSONObject.put drops the
     * session key from those events.
     */
    var sessionId: String? = null


    /**
     * Mutates the given JSONObject in place; a missing core service means the event is silently
     * dropped.
     */
    fun sendEvent(key: String, jsonObject: JSONObject) {
        try {
            if (EVENT_START == key) {
                // Each start event creates a fresh id, even if the previous session was never
                // closed.
                sessionId = UUID.randomUUID().toString()
            }
            //通用字段：session_id、timestamp
            jsonObject.put(KEY_SESSION_ID, sessionId)
            jsonObject.put(KEY_TIMESTAMP, System.currentTimeMillis())
            val service = ModuleManager.getService(
                ICoreInternalService::class.java
            )
            service?.sendLog(key, jsonObject)
            // Cleared only after sendLog, so the close event still carries the session id.
            if (EVENT_CLOSE == key) {
                sessionId = null
            }
        } catch (e: java.lang.Exception) {
            // Any failure is printed and swallowed, so callers never see an exception.
            e.printStackTrace()
        }
    }

    /**
     * "view.close" becomes "close"; 5 is the length of "view.".
     */
    fun stripViewPrefix(methodName: String): String {
        return if (methodName.startsWith("view.")) {
            methodName.substring(5)
        } else methodName
    }
}
