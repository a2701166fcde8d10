package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class VerifyResponse2 : JsonMarker, Serializable {
    @JvmField var code: String = ""
    @JvmField var msg: String = ""
    /**
     * Starts with its own page info (the cashier's CounterInfo fields), so it is not null before
     * being filled.
     */
    @JvmField var verify_page_info = CounterInfo()


}
