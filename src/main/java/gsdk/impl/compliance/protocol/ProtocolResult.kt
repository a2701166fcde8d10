package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.base.GSDKError

/**
 * Result of a protocol panel, carried by ProtocolManageEvent: the panel's status code (19 when the
 * user closed it) and the SDK error reported with it.
 */
class ProtocolResult {
    var statusCode: Int = 0
    var error: GSDKError? = null

    val code: Int
        get() = statusCode
}
