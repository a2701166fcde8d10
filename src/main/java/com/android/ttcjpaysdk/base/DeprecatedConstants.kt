/*
 * Keeps legacy integer codes for status, type and level, and string keys for pay request, login
 * token, pay result and server type parameters, as compile-time constants in a deprecated
 * companion object with no behavior.
 */
package com.android.ttcjpaysdk.base

@Deprecated("This class is deprecated! Please replace it with CJPayConstant")
class DeprecatedConstants {
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_DONE = 2

        const val TYPE_DEFAULT = 0
        const val TYPE_ALTERNATE = 1
        const val TYPE_EXTRA = 2

        const val PAY_REQUEST_PARAMS_KEY = "TTCJPayKeyPayRequestParams"
        const val LOGIN_TOKEN_PARAMS_KEY = "TTCJPayKeyLoginTokenParams"
        
        /**
         * Zero is shared with STATUS_INIT, TYPE_DEFAULT and LEVEL_ZERO, so these codes only differ
         * by the context they are read in.
         */
        const val RESULT_DEFAULT = 0
        const val PAY_RESULT_PARAMS_KEY = "TTCJPayKeyPayResultParams"
        const val SERVER_TYPE_PARAMS_KEY = "TTCJPayKeyServerTypeParams"
        const val LANG_CN: String = "cn"

        const val LEVEL_ONE = 1
        const val LEVEL_ZERO = 0
        const val LEVEL_THREE = 3
    }
}
