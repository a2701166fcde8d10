/*
 * Holds one process-wide map of string parameters that callers replace as a whole; the setter
 * stores the new map unless PatchProxy returns a non-null result.
 */
package com.android.ttcjpaysdk.base.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object CommonParamsHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var params: Map<String, String> = mutableMapOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, "ff8fee677bed7e723b69c74b9d6e1c55") != null) {
                return
            }
            field = value
        }
}
