/*
 * Declares callback contracts through which a view receives the outcome of each counter step:
 * fetching pay parameters, creating, querying and confirming a trade, and querying sign info.
 * Every interface extends BaseView, so the object reporting back is also a view in the base mvp
 * layer. TradeCreateCallback passes isCombinePay on both outcomes, letting one view tell a
 * combined-pay create from a normal one. CombinedCounterCallback joins the trade-create and
 * sign-info contracts for a view that needs both.
 */
package com.android.ttcjpaysdk.integrated.counter

import com.android.ttcjpaysdk.base.mvp.mvp.BaseView
import com.android.ttcjpaysdk.integrated.counter.data.CheckoutResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.DeductOrderData
import com.android.ttcjpaysdk.integrated.counter.data.OrderRequestParams
import com.android.ttcjpaysdk.integrated.counter.data.PayResponse
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse

/**
 * Each step pairs a success and a failure. The success receives a nullable response that
 * implementations must handle. The failure carries the server's message, which may be null.
 */
interface CounterCallbacks {


    interface PayParamsCallback : BaseView {
        fun getPayParamsSuccess(orderResponse: OrderRequestParams?)
        fun getPayParamsFailure(message: String?)
    }

    interface TradeCreateCallback : BaseView {
        fun tradeCreateSuccess(response: CheckoutResponseBean?, isCombinePay: Boolean)
        fun tradeCreateFailure(message: String?, isCombinePay: Boolean)
    }

    interface TradeQueryCallback : BaseView {
        fun tradeQuerySuccess(response: TradeQueryResponse?)
        fun tradeQueryFailure(message: String?)
    }

    /**
     * Groups create, query and confirm for one view; its create methods lack the isCombinePay
     * flag, so a class implementing this and TradeCreateCallback holds two overloads of
     * tradeCreateSuccess and tradeCreateFailure.
     */
    interface TradeCallback : BaseView {
        fun tradeCreateSuccess(response: CheckoutResponseBean?)
        fun tradeCreateFailure(message: String?)

        fun tradeQuerySuccess(response: TradeQueryResponse?)
        fun tradeQueryFailure(message: String?)

        fun tradeConfirmSuccess(response: PayResponse?)
        fun tradeConfirmFailure(message: String?)
    }

    interface SignInfoCallback : BaseView {
        fun querySignInfoSuccess(response: DeductOrderData?)
        fun querySignInfoFailure(message: String?)
    }

    /**
     * Adds no methods; an implementer must supply both the trade-create pair and the sign-info
     * pair.
     */
    interface CombinedCounterCallback : TradeCreateCallback,SignInfoCallback
}
