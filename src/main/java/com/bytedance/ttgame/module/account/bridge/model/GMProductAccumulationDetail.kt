/*
 * Holds one detail row of an accumulation: an item id with its coin, item and level counts, each
 * of which may be null.
 */
package com.bytedance.ttgame.module.account.bridge.model

import com.meituan.robust.ChangeQuickRedirect

data class GMProductAccumulationDetail(
    val itemId: String?,
    val coinNumber: Long?,
    val itemNumber: Long?,
    val levelNumber: Long?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
