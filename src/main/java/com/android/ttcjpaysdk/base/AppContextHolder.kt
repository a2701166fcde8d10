package com.android.ttcjpaysdk.base

import android.content.Context

/**
 * The cashier's process-wide state: the app context and the cashier server address the host set
 * (customHostUrl; empty means the default server).
 */
class AppContextHolder {
    companion object {
        @JvmField
        var context: Context? = null

        @JvmField
        var customHostUrl: String = ""

        /** The host's device id and app id, as TTCJPayUtils was given them. */
        @JvmField
        var deviceId: String = ""

        @JvmField
        var appId: String = ""

        /** The cashier's language as the host set it ("cn", or "en" for the English layouts). */
        @JvmField
        var language: String = "cn"

        /** The host's own transition animations by key (e.g. TTCJPayKeyActivityAddInAnimationResource). */
        /** The host's channel and update version code, as the cashier's monitor reports them. */
        @JvmField
        var channel: String? = null

        @JvmField
        var updateVersionCode: String = ""

        /** The cashier's environment name; "local_test" leaves screenshots allowed. */
        @JvmField
        var environment: String = ""

        @JvmField
        var animResourceMap: Map<String, Int>? = null
    }
}
