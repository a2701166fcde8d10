/*
 * Gson-mapped restore-subscription response that carries the encrypt_ret_msg string beside the
 * inherited code and message. Its toString uses the RocketGoods label.
 */
package com.bytedance.ttgame.channel.pay.entity

import com.google.gson.annotations.SerializedName

class RestoreSubscriptionResponse(code: Int?, msg: String?,
                                  @SerializedName("encrypt_ret_msg") var encryptMessage: String? = null)
    : BaseResponse(code, msg) {
    override fun toString(): String {
        return "RocketGoods(code=$code, msg=$msg, data=$encryptMessage)"
    }
}
