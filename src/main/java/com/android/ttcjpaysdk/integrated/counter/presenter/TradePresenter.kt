/*
 * Sends trade confirmation and trade query requests through the CounterModel, forwards each
 * outcome to the TradeCallback view and times each round trip. Each request method issues the call
 * and then stamps startTime. The success and error handlers notify the view, report the elapsed
 * milliseconds with a success flag, and reset startTime to 0. Both request kinds share the one
 * startTime field. reportRetainCounter builds a retain_counter server event from ShareData's
 * merchant and promotion data and uploads it through ServerEventReporter.
 */
package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.network.ResultCallback2
import com.android.ttcjpaysdk.base.serverevent.ServerEventReporter
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils.CounterDeviceUtils
import org.json.JSONObject

class TradePresenter : BasePresenter<CounterModel, CounterCallbacks.TradeCallback>() {

    /**
     * Wall-clock start of the request being timed, in milliseconds; 0 when no request is being
     * timed.
     */
    private var startTime = 0L

    fun confirmTrade(
        params: HashMap<String, String?>
    ) {
        // When model is null no request is made, but startTime is still stamped below.
        model?.confirmTrade(
            params,
            object : ResultCallback2<PayResponse>() {
                override fun onSuccess(t: PayResponse?) {
                    view?.tradeConfirmSuccess(t)
                    // Elapsed time counts from the stamp taken after the request was issued:
                    // stamped at 1000 and answered at 1350 gives 350.
                    val duration = System.currentTimeMillis() - startTime
                    reportTradeConfirmTime(duration, true)
                    startTime = 0
                }

                override fun onError(code: String?, msg: String?) {
                    view?.tradeConfirmFailure(msg)
                    val duration = System.currentTimeMillis() - startTime
                    reportTradeConfirmTime(duration, false)
                    startTime = 0
                }
            }
        )
        // The stamp is taken after the model call returns, so the measured time runs from this
        // point until a callback runs.
        startTime = System.currentTimeMillis()
    }

    fun queryTrade() {
        // The query passes null for its first two arguments and supplies only the callback.
        model?.queryTrade(
            null,
            null,
            object : ResultCallback2<TradeQueryResponse>() {
                override fun onSuccess(t: TradeQueryResponse?) {
                    view?.tradeQuerySuccess(t)
                    val duration = System.currentTimeMillis() - startTime
                    reportTradeQueryTime(duration, true)
                    startTime = 0
                }

                override fun onError(code: String?, msg: String?) {
                    view?.tradeQueryFailure(msg)
                    val duration = System.currentTimeMillis() - startTime
                    reportTradeQueryTime(duration, false)
                    startTime = 0
                }
            })
        // As in confirmTrade, the stamp is taken after the model call.
        startTime = System.currentTimeMillis()
    }

    fun reportRetainCounter(retain_info: JSONObject?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("merchant_id", ShareData.getMerchantInfo().merchant_id)
            jsonObject.put("event_code", "retain_counter")
            // process_info
            val process_info = JsonUtils.toJson(ShareData.getInstance().promotion_process)
            // The caller's retain_info object is changed in place by adding position home_page;
            // when it is null an empty object is sent instead, without position.
            retain_info?.put("position", "home_page")
            // params holds the JSON as a string, not as a nested object.
            jsonObject.put("params", JSONObject()
                .put("process_info", process_info)
                .put("retain_info", retain_info ?: JSONObject()).toString()
            )
            ServerEventReporter.instance.upload(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each of the three report helpers sends is_success "0" for success and "1" for failure, with
     * time in milliseconds, and ignores any exception.
     */
    private fun reportTradeCreateTime(timeCost: Long, isSuccess: Boolean) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("is_success", if (isSuccess) "0" else "1")
            jsonObject.put("time", timeCost)
            CounterDeviceUtils.reportEvent("wallet_rd_trade_create_time", jsonObject)

        } catch (e: Exception) { }
    }

    private fun reportTradeConfirmTime(timeCost: Long, isSuccess: Boolean) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("is_success", if (isSuccess) "0" else "1")
            jsonObject.put("time", timeCost)
            CounterDeviceUtils.reportEvent("wallet_rd_trade_confirm_time", jsonObject)

        } catch (e: Exception) { }
    }

    private fun reportTradeQueryTime(timeCost: Long, isSuccess: Boolean) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("is_success", if (isSuccess) "0" else "1")
            jsonObject.put("time", timeCost)
            CounterDeviceUtils.reportEvent("wallet_rd_trade_query_time", jsonObject)

        } catch (e: Exception) { }
    }
}
