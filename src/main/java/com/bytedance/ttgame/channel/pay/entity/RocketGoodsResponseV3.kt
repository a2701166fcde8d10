/*
 * Gson-mapped response that reads the JSON "data" field as a plain string, not an object, beside
 * the inherited code and message.
 */
package com.bytedance.ttgame.channel.pay.entity

import com.google.gson.annotations.SerializedName

class RocketGoodsResponseV3(code: Int?, msg: String?,
                            @SerializedName("data") var encryptMessage: String? = null)
    : BaseResponse(code, msg) {
    override fun toString(): String {
        return "RocketGoods(code=$code, msg=$msg, data=$encryptMessage)"
    }
}
