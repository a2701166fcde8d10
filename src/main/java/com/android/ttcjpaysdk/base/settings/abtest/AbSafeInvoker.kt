/*
 * Runs a call only when the data platform class is present, and turns any thrown Throwable into
 * null.
 */
package com.android.ttcjpaysdk.base.settings.abtest

object AbSafeInvoker {
    @JvmStatic
    fun <T : Any> invokeSafely(originalCall: () -> T?): T? {
        if (!AbTestSettingsReader.isDataPlatformAvailable()) return null
        return try {
            originalCall()
        } catch (e: Throwable) {
            null
        }
    }
}
