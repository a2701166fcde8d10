/*
 * Settings caller kind; LuffyRequestImpl adds caller_name only for SDK.
 */
package com.bytedance.ttgame.core.cache

import com.meituan.robust.ChangeQuickRedirect

enum class SettingsMode(val type: Int) {
    SDK(1),
    APP(2);

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
