/*
 * Gson-mapped goods response that deserializes the JSON "data" object into a Data instance,
 * alongside the code and message inherited from BaseResponse.
 */
package com.bytedance.ttgame.channel.pay.entity

import com.bytedance.ttgame.rocketapi.pay.Data
import com.google.gson.annotations.SerializedName

class RocketGoodsResponse(code: Int?, msg: String?,
                          @SerializedName("data")var rocketGoods: Data? = null)
    : BaseResponse(code, msg) {
    override fun toString(): String {
        return "RocketGoods(code=$code, msg=$msg, rocketGoods=$rocketGoods)"
    }
}
