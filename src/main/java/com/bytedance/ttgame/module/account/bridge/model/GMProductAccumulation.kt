/*
 * Holds an account's accumulated sum over a start-to-end time window, with its version, gift type
 * and detail rows.
 */
package com.bytedance.ttgame.module.account.bridge.model

import com.meituan.robust.ChangeQuickRedirect

data class GMProductAccumulation(
    val accId: Long?,
    val currentSum: Long?,
    val startTime: Long?,
    val endTime: Long?,
    val version: Int?,
    val giftType: String?,
    val details: List<GMProductAccumulationDetail>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
