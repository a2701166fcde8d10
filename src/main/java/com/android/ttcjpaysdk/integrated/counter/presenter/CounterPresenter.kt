/*
 * Runs the integrated counter's three requests through CounterModel: creating a trade from a
 * parameter map, creating a trade from a token, and querying sign info. Each public method passes
 * the model a ResultCallback and a StateListener, then stamps its own start-time field. The
 * callback later forwards the result to the view and measures elapsed time against that stamp.
 * Trade-creation results feed two analytics helpers that build the same is_success/time payload:
 * one sends through CJPayCallBackCenter and the other through CounterUtils. Every method first
 * offers its arguments to PatchProxy and returns early if that yields a non-null result.
 */
package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.SceneTimeTracker
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.network.ResultCallback
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.DeductOrderResponse
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import com.android.ttcjpaysdk.integrated.counter.outerpay.OuterPayTracker
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * Model and view come from BasePresenter and are read as nullable. A call does nothing when the
 * model is absent, and results are dropped when the view is gone.
 */
class CounterPresenter : BasePresenter<CounterModel, CounterCallbacks.CombinedCounterCallback>() {

    /**
     * Start stamps in epoch milliseconds, kept apart per request kind so a token-based create does
     * not overwrite a map-based create's stamp. The two trade stamps are reset to 0 by their
     * callbacks, while signInfoStartTime is only overwritten by the next query.
     */
    private var tradeCreateStartTime: Long = 0
    private var tradeCreateByTokenStartTime: Long = 0
    private var signInfoStartTime: Long = 0

    companion object{
        /**
         * Passed to every PatchProxy.proxy call in this class, including those inside the
         * anonymous callbacks, where the name still resolves to this companion field.
         */
        @JvmField var quickRedirect: ChangeQuickRedirect? =
            null;
    }

    /**
     * isFromSecondCreate goes to the view unchanged, and for PatchProxy it is encoded as byte 1 or
     * 0.
     */
    fun createTrade(map: Map<String, String>?, isFromSecondCreate: Boolean = false) {
        // A non-null result from PatchProxy.proxy means the call was handled there, so the rest of
        // the body is skipped.
        if (PatchProxy.proxy(arrayOf(map, if (isFromSecondCreate) 1.toByte() else 0.toByte()),
                this, quickRedirect, false, "f0115c9fc9b199b562f09a42e2f138bf") != null) {
            return;
        }

        model?.let { model ->
            model.createTrade(map, object : ResultCallback<CheckoutResponseBean>{
                override fun onSuccess(m: CheckoutResponseBean?) {
                    // Here this is the anonymous callback, not the presenter.
                    if (PatchProxy.proxy(arrayOf(m),
                            this, quickRedirect, false, "465f855bc47579371e971658c8b6511e") != null) {
                        return;
                    }

                    // Marks a section of the START_INTEGRATED_COUNTER scene before the view
                    // handles the response.
                    SceneTimeTracker.getSharedInstance().reportSection(SceneTimeTracker.TrackingScene.START_INTEGRATED_COUNTER.label, "聚合trade_create解析耗时")

                    view?.tradeCreateSuccess(m, isFromSecondCreate)
                    // Elapsed time is measured from the stamp set at the end of createTrade. For
                    // example, a stamp of 1000 and a callback at 1350 give 350 ms, and both
                    // analytics events receive that same value.
                    val costTime = System.currentTimeMillis() - tradeCreateStartTime
                    sendTradeCreateEvent(costTime, true)
                    sendTradeCreateEventWithColdStart(costTime, true)
                    tradeCreateStartTime = 0
                }

                override fun onError(code: String?, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg),
                            this, quickRedirect, false, "dcd8b2dbdb880534a4e5261685e48e16") != null) {
                        return;
                    }

                    // Only msg reaches the view; code is not used.
                    view?.tradeCreateFailure(msg, isFromSecondCreate)
                    val costTime = System.currentTimeMillis() - tradeCreateStartTime
                    sendTradeCreateEvent(costTime, false)
                    sendTradeCreateEventWithColdStart(costTime, false)
                    tradeCreateStartTime = 0
                }
            }, TradeCreateCallback())
        }
        // Stamped after the model call returns, and even when model is null, so the callbacks
        // measure from this point.
        tradeCreateStartTime = System.currentTimeMillis()
    }

    /**
     * coldStart defaults to "" and only reaches the cold-start event; extra is passed to the model
     * as is.
     */
    fun createTradeByToken(token: String?, extra: JSONObject? = null, coldStart: String? = ""){
        if (PatchProxy.proxy(arrayOf(token, extra, coldStart), this,
                quickRedirect, false, "8c4b5840a9b1b53f133a9e0848ea9311") != null) {
            return;
        }
        model?.let { model ->
            model.createTradeByToken(token, extra, object : ResultCallback<CheckoutResponseBean> {
                override fun onSuccess(m: CheckoutResponseBean?) {
                    if (PatchProxy.proxy(arrayOf(m),
                            this, quickRedirect, false, "4e3d815c6d96cd112fac79aa46ec6555") != null) {
                        return;
                    }

                    SceneTimeTracker.getSharedInstance().reportSection(SceneTimeTracker.TrackingScene.START_INTEGRATED_COUNTER.label, "trade_create_by_token解析耗时")

                    // Token-created trades always report isFromSecondCreate as false.
                    view?.tradeCreateSuccess(m, false)
                    val costTime = System.currentTimeMillis() - tradeCreateByTokenStartTime
                    // The third argument selects the wallet_rd_trade_create_by_token_time event
                    // name in both senders.
                    sendTradeCreateEvent(costTime, true, true)
                    sendTradeCreateEventWithColdStart(costTime, true, true, coldStart)
                    tradeCreateByTokenStartTime = 0
                }

                override fun onError(code: String?, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg),
                            this, quickRedirect, false, "56d20010de5e406d4537c05e0c15f993") != null) {
                        return;
                    }

                    view?.tradeCreateFailure(msg, false)
                    val costTime = System.currentTimeMillis() - tradeCreateByTokenStartTime
                    sendTradeCreateEvent(costTime, false, true)
                    sendTradeCreateEventWithColdStart(costTime, false, true, coldStart)
                    tradeCreateByTokenStartTime = 0
                }
            }, TradeCreateByTokenCallback())
        }
        // Same stamping order as createTrade, using the token-specific field.
        tradeCreateByTokenStartTime = System.currentTimeMillis()
    }

    fun querySignInfo(token : String?, from : String = "") {
        if (PatchProxy.proxy(arrayOf(token, from), this,
                quickRedirect, false, "a9243d99445053cc15986f29bac37f4a") != null) {
            return;
        }
        // from prefixes the event name. For example, "outer" gives "outer_query_sign_info", and
        // the default "" gives "_query_sign_info".
        val newEventName = "${from}_query_sign_info"
        model?.let {model ->
            model.querySignInfo(token, object : ResultCallback<DeductOrderResponse>{
                override fun onSuccess(m: DeductOrderResponse?) {
                    if (PatchProxy.proxy(arrayOf(m), this,
                            quickRedirect, false, "c5b9b036586110e1a959abd008489ba5") != null) {
                        return;
                    }

                    // Success requires a delivered response with code CA0000, and only then is
                    // duration tracked with flag 1. A null response or any other code goes to
                    // querySignInfoFailure with the response's error message, which is null when m
                    // is null.
                    if (m?.code == "CA0000") {
                        val costTime = System.currentTimeMillis() - signInfoStartTime
                        OuterPayTracker.trackPayDuration(newEventName, costTime, 1)
                        view?.querySignInfoSuccess(m?.data)
                    } else {
                        view?.querySignInfoFailure(m?.error?.msg)
                    }
                }

                override fun onError(code: String?, msg: String?) {
                    if (PatchProxy.proxy(arrayOf(code, msg), this,
                            quickRedirect, false, "bed96d657cb6878598b0cd870fba0c1e") != null) {
                        return;
                    }

                    //final 0查询失败
                    val costTime = System.currentTimeMillis() - signInfoStartTime
                    OuterPayTracker.trackPayDuration(newEventName, costTime, 0)
                    view?.querySignInfoFailure(msg)
                }
            }, SignInfoCallback())
        }
        // This stamp is never reset, so each new query simply overwrites it.
        signInfoStartTime = System.currentTimeMillis()
    }

    private fun sendTradeCreateEvent(time: Long, isSuccess: Boolean, isTradeCreateByToken: Boolean = false) {
        if (PatchProxy.proxy(arrayOf(time, if (isSuccess) 1.toByte() else 0.toByte(),
                if (isTradeCreateByToken) 1.toByte() else 0.toByte()),
                this, quickRedirect, false, "9ee3de7f0645a6ae86eb4a6d6b05a101") != null) {
            return;
        }
        // Exceptions from building or sending the event are caught and dropped, so they never
        // reach the callback that called this.
        try {
            val jsonObject = JSONObject()
            // is_success is "0" when isSuccess is true and "1" when false. For example, a failed
            // create after 420 ms sends is_success "1" and time 420.
            jsonObject.put("is_success", if (isSuccess) "0" else "1")
            jsonObject.put("time", time)
            if (isTradeCreateByToken) {
                CJPayCallBackCenter.getInstance().onEvent("wallet_rd_trade_create_by_token_time",
                        jsonObject)
            } else {
                CJPayCallBackCenter.getInstance().onEvent("wallet_rd_trade_create_time", jsonObject)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the same payload as sendTradeCreateEvent but sends it through
     * CounterUtils.counterOnEvent, adding cold_start when one is given.
     */
    private fun sendTradeCreateEventWithColdStart(time: Long, isSuccess: Boolean, isTradeCreateByToken: Boolean = false, coldStart: String? = "") {
        if (PatchProxy.proxy(arrayOf(time, if (isSuccess) 1.toByte() else 0.toByte(),
                if (isTradeCreateByToken) 1.toByte() else 0.toByte(), coldStart),
                this, quickRedirect, false, "0b708e3423c7dd2816e10f28951c22ac") != null) {
            return;
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("is_success", if (isSuccess) "0" else "1")
            jsonObject.put("time", time)
            // Null and "" both leave cold_start out. createTrade never passes a value, so only
            // token creates with a non-empty coldStart include it.
            if (coldStart?.isNotEmpty() == true) {
                jsonObject.put("cold_start", coldStart)
            }
            if (isTradeCreateByToken) {
                CounterUtils.counterOnEvent("wallet_rd_trade_create_by_token_time", jsonObject)
            } else {
                CounterUtils.counterOnEvent("wallet_rd_trade_create_time", jsonObject)
            }
        } catch (e: java.lang.Exception) {

        }
    }
}
