/*
 * Response wrapper pairing a code with deduct order data and an error message, both non-null by
 * default.
 */
package com.android.ttcjpaysdk.integrated.counter.data

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class DeductOrderResponse(
    @JvmField var code: String = "",
    @JvmField var data: DeductOrderData = DeductOrderData(),
    @JvmField var error: ErrorMessage? = ErrorMessage(),
) : JsonMarker, Serializable
