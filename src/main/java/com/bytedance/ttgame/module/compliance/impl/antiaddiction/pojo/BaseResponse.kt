package com.bytedance.ttgame.module.compliance.impl.antiaddiction.pojo

import com.google.gson.annotations.SerializedName

/**
 * Common envelope of the anti-addiction backend's replies: status code (0 is success) and message.
 */
open class BaseResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null
}
