/*
 * Receives the pay server's answer to an order request and drives the channel payment. onSuccess
 * decodes the pay info to record amount and order id and log the create and start events, then
 * hands the raw pay info to PayService's channel adapter, whose result becomes success with a
 * server notice or a failure. Every failure sets the product id before the game's callback gets
 * it, and the Activity is held only until the pay call is issued or the order fails.
 */
package com.bytedance.ttgame.module.pay

import android.app.Activity
import android.os.SystemClock
import com.bytedance.ttgame.channel.event.payCreateOrder
import com.bytedance.ttgame.channel.event.payCreateOrderFail
import com.bytedance.ttgame.channel.event.payFailed
import com.bytedance.ttgame.channel.event.payStart
import com.bytedance.ttgame.channel.event.paySuccess
import com.bytedance.ttgame.channel.pay.PayInnerTools
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.SmallUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.pay.api.OrderResponse
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * The order of a configured pay channel: once the pay server has created it, the channel adapter
 * pays it; a paid order is noticed to the channel's notice server, and the result goes to the
 * game's callback.
 */
class CreateOrderWithChannelCallback(
    private val rocketPayInfo: RocketPayInfo,
    private val callback: IPayCallback<RocketPayResult>?,
    private val payService: PayService,
    private var activity: Activity?
) : ICallback<OrderResponse> {

    override fun onSuccess(response: OrderResponse?) {
        // A null response is routed through onFailed with code -397000, so it gets the same error
        // event and callback as a server failure.
        if (response == null) {
            onFailed(OrderResponse().setCode(-397000).setMessage("success, but OrderResponse is null"))
            return
        }
        var orderId: String? = null
        try {
            // A missing total_amount sets the amount to -1 and a missing out_order_no gives an
            // empty order id; if the JSON cannot be parsed, orderId stays null, both events are
            // skipped and the payment still goes on.
            val payInfo = JSONObject(SmallUtils.decodeBase64(response.payInfo))
            rocketPayInfo.setAmount(payInfo.optLong("total_amount", -1))
            orderId = payInfo.optString("out_order_no")
            payCreateOrder(rocketPayInfo, JSONObject().put("order_id", orderId))
            payStart(rocketPayInfo, JSONObject().put("order_id", orderId))
        } catch (e: JSONException) {
            Timber.tag(PayService.PAY_TAG).e("CreateOrderWithChannelCallback json error: $e")
        }
        // Taken just before the channel call, so the duration set later covers only the channel's
        // pay flow, in uptime milliseconds truncated to Int.
        val timeNow = SystemClock.uptimeMillis()
        val productId = rocketPayInfo.getProductId() ?: ""
        val channelAdapterPay = payService.channelAdapterPay
        // With no adapter the game gets a -1 failure carrying the order id or "", and the ?. call
        // below does nothing.
        if (channelAdapterPay == null) {
            Timber.tag(PayService.PAY_TAG).w("channelAdapterPay is null")
            failed(PayInnerTools.newPayResult(-1, "pay failed", orderId ?: ""), productId)
        }
        // The channel gets the still-encoded pay info, not the decoded JSON.
        channelAdapterPay?.pay(
            activity, response.payInfo, rocketPayInfo.getProductId(), rocketPayInfo.getExtraInfo()
        ) { code: Int, payResult: ChannelPayResult? ->
            rocketPayInfo.setDuration((SystemClock.uptimeMillis() - timeNow).toInt())
            Timber.tag(PayService.PAY_TAG).d("channel pay return, code: $code")
            // Success needs both code 0 and a result; a result with another code is a channel
            // failure carrying its own code and message, and no result at all is a generic -1
            // failure.
            if (payResult != null && code == 0) {
                paySuccess(rocketPayInfo, JSONObject().put("order_id", payResult.orderId))
                // The server is told the channel's order id; a null open id or order id is
                // replaced by "".
                payService.notifyServer(rocketPayInfo.getSdkOpenId() ?: "", payResult.orderId ?: "")
                val result = PayInnerTools.newPayResult(0, "pay success", payResult.orderId)
                result.setGameProductId(productId)
                callback?.onSuccess(result)
            } else if (payResult != null) {
                payFailed(
                    rocketPayInfo, JSONObject().put("order_id", payResult.orderId)
                        .put("error_code", payResult.channelCode.toString())
                        .put("error_msg", payResult.channelMsg)
                )
                failed(
                    PayInnerTools.newPayResult(payResult.channelCode, payResult.channelMsg, payResult.orderId),
                    productId
                )
            } else {
                failed(PayInnerTools.newPayResult(-1, "pay failed", ""), productId)
            }
        }
        // Cleared as soon as pay has been called, not when its result arrives, so this object
        // stops holding the Activity while the channel flow runs.
        activity = null
    }

    override fun onFailed(response: OrderResponse?) {
        // A null response gives code -390001 and a fixed message; otherwise the response's own
        // code and msg are converted to the SDK error.
        val code = response?.code ?: -390001
        val msg = if (response == null) "failed, OrderResponse is null" else response.msg
        val result = RocketPayResult()
        result.gsdkError = PayInnerTools.convertOrderError(code, msg)
        result.setGameProductId(rocketPayInfo.getProductId() ?: "")
        payCreateOrderFail(
            rocketPayInfo, JSONObject().put("error_code", code.toString()).put("error_msg", msg)
        )
        callback?.onFailed(result)
        activity = null
    }

    /**
     * Logs no event itself; of its callers only the channel-failure branch sends payFailed first.
     */
    private fun failed(result: RocketPayResult, productId: String) {
        result.setGameProductId(productId)
        callback?.onFailed(result)
    }
}
