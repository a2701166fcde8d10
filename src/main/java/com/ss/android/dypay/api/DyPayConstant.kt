/*
 * Holds the keys and codes of result maps, the token and version keys, and the keys for custom
 * animation resources. getErrorResult builds the failure map that pay returns when its input is
 * rejected.
 */
package com.ss.android.dypay.api

object DyPayConstant {
    const val KEY_RESULT_CODE = "resultCode"
    const val KEY_RESULT_MSG = "errorMsg"
    const val KEY_EXTRA_PARAMS = "extraParams"
    const val RESULT_CODE_SUCCESS = 0
    const val RESULT_CODE_CANCEL = 1
    const val RESULT_CODE_FAILED = 2
    const val KEY_VERSION = "version"
    const val KEY_TOKEN = "token"

    /**
     * Keys looked up in the map given to DyPay.setAnimationResourceMap.
     */
    const val DY_PAY_SDK_ACTIVITY_ADD_IN_ANIMATION_KEY = "dy_pay_sdk_activity_add_in_animation_key"
    const val DY_PAY_SDK_ACTIVITY_REMOVE_OUT_ANIMATION_KEY = "dy_pay_sdk_activity_remove_out_animation_key"
    const val DY_PAY_SDK_ACTIVITY_FADE_IN_ANIMATION_KEY = "dy_pay_sdk_activity_fade_in_animation_key"
    const val DY_PAY_SDK_ACTIVITY_FADE_OUT_ANIMATION_KEY = "dy_pay_sdk_activity_fade_out_animation_key"

    /**
     * Result maps are String to String, so the code is stored as text; getErrorResult("x") gives
     * resultCode "2" and errorMsg "x".
     */
    fun getErrorResult(errorMsg: String = ""): Map<String, String> = mapOf(KEY_RESULT_CODE to RESULT_CODE_FAILED.toString(),
            KEY_RESULT_MSG to errorMsg)
}
