/*
 * Holds one product record as a data class; every field is nullable, so a product can be built
 * with any value missing, including its price, discount and activity list.
 */
package com.bytedance.ttgame.module.account.bridge.model

import com.meituan.robust.ChangeQuickRedirect

data class GMProductModel(
    val appid: String?,
    val productId: String?,
    val productName: String?,
    val price: Long?,
    val priceDesc: String?,
    val currencyType: String?,
    val status: Int?,
    val createTime: Long?,
    val updateTime: Long?,
    val goodsType: Int?,
    val extra: String?,
    val activities: List<GMProductActivity>?,
    val discountPrice: Long?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
