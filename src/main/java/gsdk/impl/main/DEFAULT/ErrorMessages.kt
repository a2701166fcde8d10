/*
 * Turns raw result codes into GSDKError values carrying an SDK result code, a fixed message and
 * the original code. The messages are private constants exposed through getters, and toGSDKError
 * picks one by matching the raw code.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.base.GSDKError

internal class ErrorMessages {
    companion object {
        /**
         * These texts are returned as-is by the getters below and become the message of each
         * GSDKError built in toGSDKError.
         */
        private val success = "success"
        private val paramError = "参数错误"
        private val tokenError = "token错误"
        private val serverListEmpty = "区服列表为空"
        private val openIdError = "sdk_open_id错误"
        private val requestThrottled = "请求被风控"
        private val serverError = "服务端错误"
        private val unknownError = "未知错误"
        private val jsApiException = "js api 异常"
        private val networkError = "网络错误"


        fun getSuccess(): String {
            return success
        }

        fun getParamError(): String {
            return paramError
        }

        fun getTokenError(): String {
            return tokenError
        }

        fun getServerListEmpty(): String {
            return serverListEmpty
        }

        fun getOpenIdError(): String {
            return openIdError
        }

        fun getRequestThrottled(): String {
            return requestThrottled
        }

        fun getServerError(): String {
            return serverError
        }

        fun getUnknownError(): String {
            return unknownError
        }

        fun getJsApiException(): String {
            return jsApiException
        }

        fun getNetworkError(): String {
            return networkError
        }


        /**
         * Example: code -1003 gives message tokenError, result code -130002 and raw code -1003;
         * code 0 gives "success" with result code 0.
         */
        fun toGSDKError(code: Int?, detail: String?, extra: String?): GSDKError {
            var message = getUnknownError()
            // Every branch assigns resultCode, so this starting value is never returned.
            var resultCode = 0
            // A null code matches no branch and falls to else, giving unknownError, -139999, and
            // raw code -1 below.
            when (code) {
                0 -> {
                    message = getSuccess()
                    resultCode = 0
                }
                -1001 -> {
                    message = getParamError()
                    resultCode = -130001
                }
                -1002, -1003 -> {
                    message = getTokenError()
                    resultCode = -130002
                }
                -1601 -> {
                    message = getServerListEmpty()
                    resultCode = -130003
                }
                -2016 -> {
                    message = getOpenIdError()
                    resultCode = -130004
                }
                -4001 -> {
                    message = getRequestThrottled()
                    resultCode = -130005
                }
                -5000, 111, 112 -> {
                    message = getServerError()
                    resultCode = -130006
                }
                -133001, -30001 -> {
                    message = getNetworkError()
                    resultCode = -133001
                }
                -138001 -> {
                    message = getJsApiException()
                    resultCode = -138001
                }
                else -> {
                    resultCode = -139999
                }
            }

            return GSDKError(
                resultCode,
                message,
                code ?: -1,
                detail,
                extra
            )
        }
    }

}
