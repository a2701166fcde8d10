/*
 * A serializable, JSON-marked record for a recommended payment method offered on retain, with its
 * text, icon and two button labels. Every field has a default, so it can be built empty.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

/**
 * is_discount is a string flag defaulting to "0", not a Boolean.
 */
data class RecommendPayTypeRetainInfo(
        var title: String = "",
        var pay_type: String = "",
        var pay_type_title: String = "",
        var bank_card_id: String = "",
        var pay_type_icon: String = "",
        var retain_msg: String = "",
        var top_retain_button_text: String = "",
        var bottom_retain_button_text: String = "",
        var is_discount: String = "0"
) : JsonMarker, Serializable
