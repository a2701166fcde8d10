/*
 * Serializable holder of pay-source, token, version and app identity strings, each defaulting to
 * empty.
 */
package com.android.ttcjpaysdk.base

import java.io.Serializable

class CJPayCommonParams(
    @JvmField var pay_source: String = "",
    @JvmField var token: String = "",
    @JvmField var dypay_version: String = "",
    @JvmField var version: String = "",
    @JvmField var appName: String = "",
    @JvmField var pkgName: String = "",
    @JvmField var appId: String = ""
) : Serializable {
    /**
     * A non-empty dypay_version wins; otherwise version is returned, even if it is empty.
     */
    fun getEffectiveVersion(): String {
        return if (dypay_version.isNotEmpty()) dypay_version else version
    }
}
