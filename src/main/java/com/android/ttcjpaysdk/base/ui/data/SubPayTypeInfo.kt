/*
 * JSON-mapped, serializable description of one sub payment type: its type string, icon, title and
 * extra payment info.
 */
package com.android.ttcjpaysdk.base.ui.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class SubPayTypeInfo : JsonMarker, Serializable {
    var sub_pay_type: String = ""
    /**
     * 图片地址
     */
    var icon_url: String = ""
    /**
     * 标题
     */
    var title: String = ""
    /**
     * 支付方式额外信息 如：尾号，优惠金额等
     */
    var payment_info: String = ""
}
