/*
 * Response model whose Gson-mapped "data" field holds the anti-addiction payload, on top of the
 * shared BaseResponse fields.
 */
package com.bytedance.ttgame.module.compliance.impl.antiaddiction.entity

import com.bytedance.ttgame.module.compliance.impl.antiaddiction.pojo.BaseResponse
import com.google.gson.annotations.SerializedName
import gsdk.impl.compliance.antiaddiction.AntiAddictionData

data class AntiAddictionResponse(@SerializedName("data") var data: AntiAddictionData?) : BaseResponse()
