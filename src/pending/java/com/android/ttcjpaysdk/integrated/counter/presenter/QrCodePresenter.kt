package com.android.ttcjpaysdk.integrated.counter.presenter

import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.network.ResultCallback2
import com.android.ttcjpaysdk.integrated.counter.CounterCallbacks
import com.android.ttcjpaysdk.integrated.counter.data.RiskInfo
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import com.android.ttcjpaysdk.integrated.counter.model.CounterModel
import org.json.JSONObject

/**
 * The QR-code pay page's presenter: each poll asks the cashier server how the order stands
 * (trade_query) and hands the answer to the page.
 */
class QrCodePresenter : BasePresenter<CounterModel, CounterCallbacks.TradeQueryCallback>() {

    fun tradeQuery(params: Map<String, String>?, riskInfo: RiskInfo?) {
        model?.queryTrade(if (params.isNullOrEmpty()) null else JSONObject(params), riskInfo,
            object : ResultCallback2<TradeQueryResponse>() {
                override fun onSuccess(response: TradeQueryResponse?) {
                    view?.tradeQuerySuccess(response)
                }

                override fun onError(code: String?, msg: String?) {
                    view?.tradeQueryFailure(msg)
                }
            })
    }
}
