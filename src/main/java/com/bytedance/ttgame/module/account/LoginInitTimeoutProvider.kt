/*
 * Supplies the account init timeout in milliseconds from gsdk_account_init_timeout in the SDK's
 * raw config; a missing service, config or key yields 5000.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService

object LoginInitTimeoutProvider: () -> Long {
    override fun invoke(): Long = getTimeoutMillis()

    private fun getTimeoutMillis(): Long {
        return ModuleManager.getService(ICoreInternalService::class.java)
            ?.getSdkConfig()?.rawConfig?.optLong("gsdk_account_init_timeout", 5000)
            ?: 5000
    }
}
