/*
 * Ends the emulator check of a pay flow: either outcome is written into paramsSub, then the
 * elapsed time is added, simulator_result is sent and orderDataSource is asked to create the
 * order, so a failed check does not stop payment.
 */
package com.bytedance.ttgame.module.pay

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.event.simulatorResult
import com.bytedance.ttgame.channel.pay.OrderDataSource
import com.bytedance.ttgame.module.account.api.OrderParams
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import org.json.JSONObject

/**
 * The emulator check before a bsdk order: its verdict and duration are logged (simulator_result),
 * then the order is created for the pay session that asked.
 */
class EmulatorCheckCallback(
    private val orderParams: OrderParams,
    private val orderDataSource: OrderDataSource,
    private val activity: Activity?,
    private val payService: PayService,
    private val rocketPayInfo: RocketPayInfo,
    private val paramsSub: JSONObject,
    private val startTime: Long
) : IEmulatorCallback<Boolean> {
    override fun onSuccess(result: Boolean?, desc: String?) {
        // Only an explicit true counts as emulator; false or null give 0.
        paramsSub.put("is_simulator", if (result == true) 1 else 0)
        createOrder()
    }

    override fun onFailed(error: GSDKError?) {
        // A failed check records the error code, -1 when the error is absent, and no is_simulator
        // key.
        paramsSub.put("error_code", error?.code ?: -1)
        createOrder()
    }

    private fun createOrder() {
        paramsSub.put("duration", System.currentTimeMillis() - startTime)
        simulatorResult(paramsSub)
        // With no current session the event is still sent, but no order is created and nothing is
        // called back.
        val sessionId = payService.mCurrentSessionId ?: return
        orderDataSource.createOrder(
            activity, orderParams,
            payService.CreateOrderCallback(sessionId, rocketPayInfo, activity)
        )
    }
}
