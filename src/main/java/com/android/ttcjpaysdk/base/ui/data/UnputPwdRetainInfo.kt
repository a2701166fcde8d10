/*
 * Data class pairing a type string with optional recommended-pay-type retain info, null by
 * default.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

data class UnputPwdRetainInfo(
        var type: String = "",
        var recommend_pay_type_retain_info: RecommendPayTypeRetainInfo? = null
): JsonMarker, Serializable
