/*
 * Gson-mapped result of a show-mode update: error number (default -1), message, and an optional
 * ExtraResponse detail block.
 */
package com.bytedance.sdk.open.aweme.openprofile.model

import com.google.gson.annotations.SerializedName

/**
 * 展示模式更新响应
 */
class UpdateShowTypeResponse {

    @SerializedName("err_no")
    val errNo: Int = -1

    @SerializedName("err_msg")
    val errMsg: String = ""
    @SerializedName("extra")
    val extra: ExtraResponse?=null;
}
