/*
 * Gson-mapped response that adds the encrypt_ret_msg string to the inherited code and message, and
 * prints it as data.
 */
package com.bytedance.ttgame.channel.pay.entity

import com.google.gson.annotations.SerializedName

class ProductResponse(code: Int?, msg: String?,
                      @SerializedName("encrypt_ret_msg") var encryptMessage: String? = null)
    : BaseResponse(code, msg) {
    override fun toString(): String {
        return "RocketGoods(code=$code, msg=$msg, data=$encryptMessage)"
    }

}
