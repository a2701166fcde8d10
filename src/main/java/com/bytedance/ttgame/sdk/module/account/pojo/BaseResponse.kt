package com.bytedance.ttgame.sdk.module.account.pojo

import com.google.gson.annotations.SerializedName

/**
 * Common envelope of the account backend's replies: status code (0 is success) and message.
 */
open class BaseResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null

    val isSuccess: Boolean
        get() = code == 0
}
