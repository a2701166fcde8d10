/*
 * Generic Gson-mapped response envelope with an error number, message, typed payload and log id;
 * errNo defaults to -1.
 */
package com.bytedance.sdk.open.aweme.openprofile.model

import com.google.gson.annotations.SerializedName

/**
 * 客户端响应基类
 */
open class ClientResponse<T> {

    @SerializedName("err_no")
    val errNo: Int = -1

    @SerializedName("err_msg")
    val errMsg: String? = null

    @SerializedName("data")
    val data: T? = null

    @SerializedName("log_id")
    val logId: String? = null

}
