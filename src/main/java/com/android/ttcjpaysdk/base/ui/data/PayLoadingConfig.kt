/*
 * Serializable, JSON-mapped loading settings: a style, a show-result flag string, and two nested
 * entries that each pair a text with a minimum time.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class PayLoadingConfig : JsonMarker, Serializable{
    var loading_style = "crude"

    /**
     * Both nested entries start as fresh instances rather than null.
     */
    var trade_confirm_pre_show_info = TradeShowInfo()
    var trade_confirm_paying_show_info = TradeShowInfo()
    var show_pay_result = "0"

    class TradeShowInfo : JsonMarker, Serializable{
        var text = ""
        var min_time = "-1"
    }
}
