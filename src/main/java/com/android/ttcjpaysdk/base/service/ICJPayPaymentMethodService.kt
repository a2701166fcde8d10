/*
 * Declares a payment-method service. The caller fills an OutParams with JSON context, a scene and
 * two callbacks, and passes it to init. The service can then prequery, start at a given height,
 * return the selected method as JSON, or switch to a bank card. The interface itself enforces no
 * call order.
 */
package com.android.ttcjpaysdk.base.service

import android.content.Context
import org.json.JSONObject

interface ICJPayPaymentMethodService: ICJPayService {

    fun init(params: OutParams)

    fun preQuery()

    fun start(context: Context, height: Int)

    fun fetchSelectPayMethod(): JSONObject?

    fun changePaymentMethod(bankCardId: String, defaultChangeToCreditPay: Boolean = true)

    /**
     * Mutable holder of inputs. The JSON and callback fields default to null, and fromScene
     * defaults to FROM_STANDARD.
     */
    class OutParams {

        var bindCardInfo: JSONObject? = null

        var processInfo: JSONObject? = null

        var payInfo: JSONObject? = null

        var hostInfo: JSONObject? = null

        var riskInfo: JSONObject? = null

        var changeMethodCallback: IPaymentMethodChangeCallback? = null

        var bindCardCallback: IPaymentMethodBindCardCallback? = null

        var commonLogParams: JSONObject? = null

        var source = ""
            set(value) {
                field = value
            }

        var fromScene: FromScene = FromScene.FROM_STANDARD
            set(value) {
                field = value
            }

        // JvmName keeps the Java getter as getIsFront. It returns true for FROM_FRONT_ET and
        // FROM_FRONT_STANDARD, and false for FROM_STANDARD.
        @get:JvmName("getIsFront")
        val isFront: Boolean
            get() {
                return fromScene == FromScene.FROM_FRONT_ET || fromScene == FromScene.FROM_FRONT_STANDARD
            }
    }

    enum class FromScene {
        FROM_STANDARD,
        FROM_FRONT_ET,
        FROM_FRONT_STANDARD
    }

    interface IPaymentMethodChangeCallback {
        fun updateSelectedMethod(jsonObject: JSONObject)
    }

    interface IPaymentMethodBindCardCallback {
        /**
         * The null default for params applies only to Kotlin callers, since there is no
         * JvmOverloads; Java callers pass all three arguments.
         */
        fun onBindCardPayResult(result: String, checkList: String, params: JSONObject? = null)
    }
}
