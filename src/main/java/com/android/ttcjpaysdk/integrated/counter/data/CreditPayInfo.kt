/*
 * Serializable JSON model with credit pay installment and decision id strings, both empty by
 * default.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class CreditPayInfo : JsonMarker, Serializable {
    @JvmField var credit_pay_installment: String = ""
    @JvmField var decision_id: String = ""

}
