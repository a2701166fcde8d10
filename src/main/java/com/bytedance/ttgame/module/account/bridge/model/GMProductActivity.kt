/*
 * Describes one product activity: its type, gift type, start-to-end window, version, active flag,
 * reward coins and item with their count, and a description, with every field nullable.
 */
package com.bytedance.ttgame.module.account.bridge.model

import com.meituan.robust.ChangeQuickRedirect

data class GMProductActivity(
    val activityId: Long?,
    val activityType: String?,
    val giftType: String?,
    val startTime: Long?,
    val endTime: Long?,
    val version: Int?,
    val active: Boolean?,
    val coinNumber: Long?,
    val itemId: String?,
    val itemNumber: Long?,
    val desc: String?,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
