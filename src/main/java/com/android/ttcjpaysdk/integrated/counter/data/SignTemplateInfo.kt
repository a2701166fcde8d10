/*
 * Serializable JSON model for a sign template: display texts, icon, template and merchant ids,
 * page title and supported pay types. All fields have empty defaults, so none read as null.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class SignTemplateInfo(
    @JvmField var icon: String = "",
    @JvmField var button_desc: String = "",
    @JvmField var service_desc: String = "",
    @JvmField var service_name: String = "",
    @JvmField var template_id: String = "",
    @JvmField var zg_merchant_id: String = "",
    @JvmField var zg_merchant_app_id: String = "",
    @JvmField var zg_merchant_name: String = "",
    @JvmField var page_title: String = "",
    @JvmField var support_pay_type: ArrayList<String> = ArrayList()
) : JsonMarker, Serializable
