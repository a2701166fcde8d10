/*
 * Reports whether the login panel may be closed by calling the static
 * LoginPanelManager.isCanBeClosed through reflection.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.module.account.api.LoginLogger

object LoginPanelClosableProvider: () -> Boolean {
    override fun invoke(): Boolean = isPanelClosable()

    private fun isPanelClosable(): Boolean {
        // Stays true when the class or method is missing, the call throws, or the result is not a
        // Boolean; those failures are only logged.
        var isClosable = true
        try {
            val loginPanelManagerClazz =
                Class.forName("com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager")
            val isCanBeClosedMethod = loginPanelManagerClazz.getMethod("isCanBeClosed")
            isClosable = isCanBeClosedMethod.invoke(null) as Boolean
        } catch (e: Exception) {
            LoginLogger.e("gsdk_account_service", e.message ?: e.toString())
        }

        return isClosable
    }
}
