/*
 * Acts as a factory that ignores the context and parameters and wraps only the bridge callback in
 * a new BindCardSuccessEventObserver on each invocation.
 */
package com.android.ttcjpaysdk.base.h5.xbridge.bridge

import android.content.Context
import com.android.ttcjpaysdk.base.eventbus.EventObserver
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import kotlin.jvm.functions.Function3
import org.json.JSONObject

internal object XPayBindCardSuccessObserver : Function3<Context, JSONObject, ICJPayXBridgeCallback, EventObserver> {

    override fun invoke(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ): EventObserver {
        return BindCardSuccessEventObserver(callback)
    }
}
