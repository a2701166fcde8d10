/*
 * Looks up the customer service panel's views and exposes them publicly so callers can fill in and
 * wire them. The views are the content text, a telephone row with call text, a QQ row with copy
 * text, and a back icon. No behavior is attached here, and the panel is hidden on creation.
 */
package com.android.ttcjpaysdk.integrated.counter.game.wrapper

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.ttcjpaysdk.base.framework.ViewHelper
import com.android.ttcjpaysdk.integrated.counter.game.R

class CustomerServiceWrapper(contentView: View) : ViewHelper(contentView) {
    /**
     * Each value is assigned to a non-null type, so a missing id fails at construction.
     */
    val telLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_customer_service_tel_layout)
    val qqLayout: LinearLayout = contentView.findViewById(R.id.cj_pay_customer_service_qq_layout)
    val contentText: TextView = contentView.findViewById(R.id.cj_pay_customer_service_content)
    val telText: TextView = contentView.findViewById(R.id.cj_pay_customer_service_tel)
    val qqText: TextView = contentView.findViewById(R.id.cj_pay_customer_service_qq)
    val telCallText: TextView = contentView.findViewById(R.id.cj_pay_customer_service_tel_call)
    val qqCopyText: TextView = contentView.findViewById(R.id.cj_pay_customer_service_qq_copy)
    val backView: ImageView = contentView.findViewById(R.id.cj_pay_customer_service_back_view)

    /**
     * Calls ViewHelper's hide() after all eight views are assigned, since this block follows them;
     * callers must show the panel themselves.
     */
    init {
        hide()
    }
}
