/*
 * Wraps a status code and a GSDKError built from result and errMsg in a ProtocolManageEvent of the
 * given type. It then posts the event on the default EventBus to its subscribers.
 */
package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent
import org.greenrobot.eventbus.EventBus

internal object ProtocolEventSender {
    fun postProtocolEvent(result: Int, statusCode: Int, errMsg: String?, type: Int) {
        val code = ProtocolResult()
        code.statusCode = statusCode
        val error = GSDKError(result, errMsg)
        code.error = error
        val event = ProtocolManageEvent(code, type)
        EventBus.getDefault().post(event)
    }
}
