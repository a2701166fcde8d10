/*
 * Holds a shared DefaultAuthChecker and removes per-URL entries from
 * AbstractAuthPrivilege.authPrivilegeMap, which AuthPageListener triggers after each page load.
 */
package com.bytedance.sdk.bridge.js.auth

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object WebAuthManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A mutable singleton field, so every caller reading it sees whichever checker was last
     * assigned.
     */
    var authStore: DefaultAuthChecker = DefaultAuthChecker()

    fun removeAuthUrl(url: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(url),this, com.bytedance.sdk.bridge.js.auth.WebAuthManager.changeQuickRedirect, false, "5a95898fad2dc82182b8e416c1c428cd") != null) {
            return
        }
        val authPrivilegeMap = AbstractAuthPrivilege.authPrivilegeMap
        // The exact URL string is the key, so only an entry stored under the identical string is
        // removed.
        authPrivilegeMap.remove(url)
    }
}
