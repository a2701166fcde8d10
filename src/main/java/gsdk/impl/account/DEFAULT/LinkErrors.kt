/*
 * Builds GSDKError values for account linking: fixed codes for success, user cancel, failure,
 * missing plugin, client and network errors, plus wrapping of server error codes. Messages come
 * from string resources read through the app context of a lazily fetched core service, so they are
 * null when that service or context is missing. Every getter and function creates a new GSDKError
 * on each call.
 */
package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping

class LinkErrors {

    companion object {
        private const val SUCCESS_CODE = 0            // 成功
        private const val CANCEL_CODE = -100001  // 用户取消
        private const val FAIL_CODE = -100002  // 用户失败
        private const val PLUGIN_NOT_INSTALLED_CODE = -105022  // 插件未安装
        private const val CLIENT_ERROR_CODE = -105999  // 客户端错误

        // 懒加载获取核心服务
        private val coreService by lazy {
            // Resolved once on first use; a null service is cached the same way and never looked
            // up again.
            ModuleManager.getService(ICoreInternalService::class.java)
        }

        // 成功
        val success: GSDKError
            get() {
                return GSDKError(Companion.SUCCESS_CODE, "success")
            }

        // 插件未安装
        val pluginNotInstalledError: GSDKError

            get() {

                return GSDKError(
                    Companion.PLUGIN_NOT_INSTALLED_CODE,
                    coreService?.appContext?.getString(R.string.gsdk_account_link_platform_plugin_not_installed)
                )
            }

        // 客户端错误
        fun clientError(errorMessage: String?): GSDKError {
            // The same client code fills both the primary and secondary code slots, and the
            // caller's text is kept as the secondary message.
            return GSDKError(
                Companion.CLIENT_ERROR_CODE,
                coreService?.appContext?.getString(R.string.gsdk_account_client_error),
                Companion.CLIENT_ERROR_CODE, errorMessage
            )
        }

        // 网络错误
        val networkError: GSDKError
            get() {
                return GSDKError(
                    -103001,
                    coreService?.appContext?.getString(R.string.gsdk_account_network_error)
                )
            }

        // 服务端返回错误
        fun fromServerError(code: Int, message: String?): GSDKError {
            // The server code passes through convertServerErrorCode for the primary code, while
            // the raw code and message are kept unchanged as the secondary pair.
            return GSDKError(
                ServerErrorCodeMapping.convertServerErrorCode(code),
                message,
                code,
                message
            )
        }

        fun createLinkError(isCancel: Boolean, code: String?, message: String?): GSDKError {

            val errorCode = if (isCancel) CANCEL_CODE else FAIL_CODE
            val defaultMessage = if (isCancel) {
                coreService?.appContext?.getString(R.string.gsdk_account_link_cancel)
            } else {
                coreService?.appContext?.getString(R.string.gsdk_account_link_fail)
            }

            // If the resource lookup gave null, toString turns it into the literal text "null".
            val errorMessage = defaultMessage.toString()

            // Example: code "1234" with message "denied" gives secondary code 1234 and message
            // "denied"; code "abc" gives secondary code 0 and "abc denied"; a null code gives
            // "null denied".
            return if (code != null && code.toIntOrNull() != null) {
                // 如果 code 是数字，转换为 Int
                GSDKError(errorCode, errorMessage, code.toInt(), message)
            } else {
                // 如果 code 不是数字或者 null，原样拼接到错误消息中
                GSDKError(errorCode, errorMessage, 0, "$code $message")
            }
        }

    }
}
