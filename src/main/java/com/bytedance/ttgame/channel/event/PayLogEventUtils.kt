/*
 * Reports each stage of a payment flow as a named log event through the main internal service
 * looked up from ModuleManager. Each public function names one stage, such as the purchase call,
 * order creation, start, success, failure or simulator steps, and forwards a caller-supplied
 * JSONObject. That object is changed in place: the pay-info overload of sendPayLog adds role,
 * server, amount, currency, product and VIP fields before sending. Simulator events send the
 * object without those payment fields.
 */
@file:JvmName("PayLogEventUtils")

package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import org.json.JSONException
import org.json.JSONObject

@JvmOverloads
fun payCall(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    sendPayLog("purchase_call", payInfo, extra)
}

@JvmOverloads
fun payStartCreateOrder(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    sendPayLog("start_create_order", payInfo, extra)
}

fun payCreateOrder(payInfo: RocketPayInfo, extra: JSONObject) {
    sendPayLog("create_order", payInfo, extra)
}

fun payCreateOrderFail(payInfo: RocketPayInfo, extra: JSONObject) {
    sendPayLog("create_order_fail", payInfo, extra)
}

/**
 * Start, success and failure events get growth_deepevent=1 only in the CN flavor.
 */
@Throws(JSONException::class)
fun payStart(payInfo: RocketPayInfo, extra: JSONObject) {
    if (isCnFlavor()) {
        extra.put("growth_deepevent", 1)
    }

    sendPayLog("start_purchase", payInfo, extra)
}

@Throws(JSONException::class)
fun paySuccess(payInfo: RocketPayInfo, extra: JSONObject) {
    if (isCnFlavor()) {
        extra.put("growth_deepevent", 1)
    }
    // A success event always reports error_code "0" and an empty error_msg.
    extra.put("error_code", "0")
    extra.put("error_msg", "")
    extra.put("duration", payInfo.duration)
    sendPayLog("purchase_success", payInfo, extra)
}

@Throws(JSONException::class)
fun payFailed(payInfo: RocketPayInfo, extra: JSONObject) {
    if (isCnFlavor()) {
        extra.put("growth_deepevent", 1)
    }

    extra.put("duration", payInfo.duration)
    sendPayLog("purchase_fail", payInfo, extra)
}

fun simulatorCall(extra: JSONObject = JSONObject()) {
    sendPayLog("simulator_call", extra)
}

fun simulatorResult(extra: JSONObject) {
    sendPayLog("simulator_result", extra)
}

/**
 * Both product id keys receive the same payInfo.productId value.
 */
private fun sendPayLog(key: String, payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    if (isCnFlavor()) {
        extra.put("purchase_scene", "normal")
    }

    extra.put("role_id", payInfo.roleId)
    extra.put("server_id", payInfo.serverId)
    extra.put("amount", payInfo.amount)
    extra.put("currency", payInfo.currency)
    extra.put("game_product_id", payInfo.productId)
    extra.put("channel_product_id", payInfo.productId)
    extra.put("vip_level", payInfo.roleVipLevel)
    // If no service is registered, the safe call drops the event without an error.
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(key, extra)
}

private fun sendPayLog(key: String, extra: JSONObject = JSONObject()) {
    // Unlike the pay-info overload, !! throws a NullPointerException when the service is missing.
    ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(key, extra)
}
