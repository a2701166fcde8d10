/*
 * Groups product and accumulation lists; both are non-null, so callers must pass empty lists
 * rather than null.
 */
package com.bytedance.ttgame.module.account.bridge.model

import com.meituan.robust.ChangeQuickRedirect

data class GMRequestProductsModel(
    val products: List<GMProductModel>,
    val accumulations : List<GMProductAccumulation>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
