package com.bytedance.ttgame.channel.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * Common envelope of the pay server's replies: status code (0 is success) and message.
 */
open class BaseResponse(
    @SerializedName("code") var code: Int?,
    @SerializedName("message") var msg: String?
)
