/*
 * JSON model for a deduct order: protocols and group names, password and deduction details,
 * amounts, account, order URL and sign template. All fields have empty defaults, so fields missing
 * from the payload still read as usable values.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import android.text.TextUtils
import com.android.ttcjpaysdk.base.json.JsonMarker
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.ui.data.ProtocolInfo2
import org.json.JSONObject
import java.io.Serializable

class DeductOrderData(
    @JvmField var protocol_group_names: HashMap<String, String> = HashMap(),
    @JvmField var protocol_info: ArrayList<ProtocolInfo2> = ArrayList(),
    @JvmField var is_set_pwd: Boolean = false,
    @JvmField var next_deduct_date: String = "",
    @JvmField var deduct_method_desc: String = "",
    @JvmField var promotion_amount: Int = 0,
    @JvmField var real_trade_amount: Int = 0,
    @JvmField var trade_amount: Int = 0,
    @JvmField var user_account: String = "",
    @JvmField var deduct_order_url: String = "",
    @JvmField var sign_template_info: SignTemplateInfo = SignTemplateInfo(),
    @JvmField var promotion_desc: String = "",
) : JsonMarker, Serializable {

    /**
     * Keeps, in order, the protocols whose group equals groupName, converted to JSON. Entries that
     * JsonUtils.toJson cannot convert are skipped, and no match gives an empty list.
     */
    fun getProtocolJsonListByGroup(groupName: String): ArrayList<JSONObject> {
        val protocolList = ArrayList<JSONObject>()
        protocol_info.forEach {
            if (TextUtils.equals(groupName, it.group)) {
                JsonUtils.toJson(it)?.let { json ->
                    protocolList.add(json)
                }
            }
        }
        return protocolList
    }

}
