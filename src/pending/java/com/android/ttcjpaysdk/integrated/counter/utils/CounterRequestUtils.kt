/*
 * Builds the request parameters, headers, request beans and analytics JSON for the integrated
 * counter's network calls and event tracking. Almost everything is read from the shared mutable
 * state in CJPayGlobalBeans (cashDeskConfig, counterResponse, payInfo) and from static fields of
 * CJPayCashDeskConfig. Outgoing calls combine getRequestUrl, getRequestParams or getSignParams,
 * and getHeaderParams. The bean builders turn counter and pay-info responses into process, pay and
 * risk beans, and attach risk info from getDefaultConfirmRequest. For tracking, getCommonJson is
 * the base payload and the other JSON helpers add id resolution, layout and trade fields on top.
 * Sections backed by counterResponse or payInfo are left out while those globals are still null,
 * so the output depends on when a method is called.
 */
package com.android.ttcjpaysdk.integrated.counter.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.CJPayCashDeskConfig
import com.android.ttcjpaysdk.base.eventbus.EventBusHelper
import com.android.ttcjpaysdk.base.framework.event.CJPayJsonParamsEvent
import com.android.ttcjpaysdk.base.json.JsonParser2
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.settings.utils.CJPayForgetPasswordUtils
import com.android.ttcjpaysdk.base.ui.Utils.CJPayDialogUtils
import com.android.ttcjpaysdk.base.ui.data.CreditPayMethod
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils
import com.android.ttcjpaysdk.base.utils.CJPayUrlUtils
import com.android.ttcjpaysdk.integrated.counter.CJPayAbTestUtils
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.beans.CJPayGlobalBeans
import com.android.ttcjpaysdk.integrated.counter.data.CardItem
import com.android.ttcjpaysdk.integrated.counter.data.CombineRequestBean
import com.android.ttcjpaysdk.integrated.counter.data.ConfirmRequestBean
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.CreditItem
import com.android.ttcjpaysdk.integrated.counter.data.PayInfoBean
import com.android.ttcjpaysdk.integrated.counter.data.PayRequestBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentSelectBean
import com.android.ttcjpaysdk.integrated.counter.data.ProcessRequestBean
import com.android.ttcjpaysdk.integrated.counter.data.ProcessRiskBean
import com.android.ttcjpaysdk.integrated.counter.data.PromotionProcessBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

class CounterRequestUtils {

    companion object {

        /**
         * Builds a confirm bean with an empty identity_token and with risk params taken straight
         * from the global cashDeskConfig, which gives a null map when no config is set. The return
         * type is nullable, but this path always returns a bean; getRequestParams serializes its
         * risk_str into the risk_info field.
         */
        @JvmStatic
        fun getConfirmRequest(): ConfirmRequestBean? {
            var confirmRequest = ConfirmRequestBean()
            var riskInfo = ConfirmRequestBean.RiskInfoBean()
            confirmRequest.identity_token = ""
            riskInfo.riskInfoParamsMap = CJPayGlobalBeans.cashDeskConfig?.getRiskInfoParams()
            confirmRequest.risk_str = riskInfo
            return confirmRequest
        }

        /**
         * Same shape as getConfirmRequest, but the risk params come from getRiskInfo(), which adds
         * the merchant and app ids from payInfo; the pay and risk bean builders use this variant.
         */
        @JvmStatic
        fun getDefaultConfirmRequest(): ConfirmRequestBean {
            var confirmRequest = ConfirmRequestBean()
            var riskInfo = ConfirmRequestBean.RiskInfoBean()
            confirmRequest.identity_token = ""
            riskInfo.riskInfoParamsMap = getRiskInfo().getRiskInfoParams()
            confirmRequest.risk_str = riskInfo
            return confirmRequest
        }

        /**
         * Returns a new CJPayCashDeskConfig instead of changing the global one. When payInfo lacks
         * a merchant_id or app_id, or the global config has no risk params, the returned config is
         * left at its defaults.
         */
        @JvmStatic
        fun getRiskInfo(): CJPayCashDeskConfig {
            val cashDeskConfig = CJPayCashDeskConfig()

            val payInfoBean = CJPayGlobalBeans.payInfo
            val merchantId = payInfoBean?.data?.pay_params?.channel_data?.merchant_info?.merchant_id
            val appId = payInfoBean?.data?.pay_params?.channel_data?.merchant_info?.app_id

            if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId)){
                return cashDeskConfig
            }

            // The value is only a guard; after the elvis check it is not read again.
            var confirmRiskParams = CJPayGlobalBeans.cashDeskConfig?.getRiskInfoParams() ?: return cashDeskConfig
            cashDeskConfig.merchantId = merchantId
            cashDeskConfig.appId = appId
            // The new-style flag is passed to the config as style 1 when set and 0 otherwise.
            cashDeskConfig.setStyle(if (CJPayGlobalBeans.isShowNewStyle) 1 else 0)
            var tradeParams = mutableMapOf<String?, String?>()
            // The global params are copied into a fresh map before the ids are written, so the
            // global map is not changed. Example: global {"a":"1","app_id":"old"} becomes
            // {"a":"1","app_id":<payInfo app_id>,"merchant_id":<payInfo merchant_id>}.
            val originalRiskInfoParams = CJPayGlobalBeans.cashDeskConfig?.getRiskInfoParams() ?: mutableMapOf<String?, String?>()
            tradeParams.putAll(originalRiskInfoParams)
            tradeParams.put("merchant_id", merchantId)
            tradeParams.put("app_id", appId)
            cashDeskConfig.setTradeParams(tradeParams)
            return cashDeskConfig
        }

        @JvmStatic
        fun getRequestUrl(isFromLog: Boolean, path: String): String {
            var result = CJPayUrlUtils.getBaseUrl()+path
            if (!TextUtils.isEmpty(CJPaySettingsManager.getInstance().hostDomain)) {
                result = "https://" + CJPaySettingsManager.getInstance().hostDomain + path
            }
            return if(isFromLog) "$result?tp_log_id=${getTpLogId()}" else result
        }

        // merchant_id, timestamp, trade_no and out_order_no joined with "_"
        private fun getTpLogId(): String {
            // Returns "" when the config has no trade params. Otherwise all three separators are
            // always written, so missing fields leave empty segments. Example: merchant_id "m1",
            // trade_no "t9", others empty gives "m1__t9_".
            val tradeParams = CJPayGlobalBeans.cashDeskConfig?.getTradeParams() ?: return ""
            var tpLogId = ""
            if (!TextUtils.isEmpty(tradeParams["merchant_id"])) {
                tpLogId += tradeParams["merchant_id"]
            }
            tpLogId += "_"
            if (!TextUtils.isEmpty(tradeParams["timestamp"])) {
                tpLogId += tradeParams["timestamp"]
            }
            tpLogId += "_"
            if (!TextUtils.isEmpty(tradeParams["trade_no"])) {
                tpLogId += tradeParams["trade_no"]
            }
            tpLogId += "_"
            if (!TextUtils.isEmpty(tradeParams["out_order_no"])) {
                tpLogId += tradeParams["out_order_no"]
            }

            return tpLogId
        }

        /**
         * Delegates with needUserInfo = false, so app_id resolution always runs for signed
         * parameters.
         */
        @JvmStatic
        fun getSignParams(method: String?, bizContentString: String?, appId: String?, merchantId: String? = null): Map<String, String?> {
            return getRequestParams(method, bizContentString, appId, false, merchantId)
        }

        /**
         * Builds the common gateway fields. When needUserInfo is false, an explicit appId wins,
         * then the counter response's merchant app_id, otherwise app_id is left out. merchant_id
         * is added only when non-empty. scene is always an empty string, and risk_info is the JSON
         * of getConfirmRequest's risk block.
         */
        @JvmStatic
        fun getRequestParams(method: String?, bizContentString: String?, appId: String?, needUserInfo: Boolean, merchantId: String? = null): Map<String, String?> {
            val requestParams = mutableMapOf<String, String?>()
            requestParams["method"] = method
            requestParams["format"] = "JSON"
            requestParams["charset"] = "utf-8"
            requestParams["version"] = "2.0.0"
            var process = ""
            if (!needUserInfo) {
                if (!TextUtils.isEmpty(appId)) {
                    requestParams["app_id"] = appId
                } else if (CJPayGlobalBeans.counterResponse?.data?.merchant_info != null && !TextUtils.isEmpty(CJPayGlobalBeans.counterResponse?.data?.merchant_info?.app_id)) {
                    requestParams["app_id"] = CJPayGlobalBeans.counterResponse?.data?.merchant_info?.app_id
                }
            }
            if (merchantId != null && !merchantId.isEmpty()) {
                requestParams["merchant_id"] = merchantId
            }
            // A null or empty method and trade_create get no process field. Every other method
            // carries the process token from the last counter response, or "" when there is none.
            if (!TextUtils.isEmpty(method) && "tp.cashier.trade_create" != method) {
                process = CJPayGlobalBeans.counterResponse?.process?:""
                requestParams["process"] = process
            }
            // Only trade_confirm adds trace_id from the counter response's fe_metrics, plus a
            // fixed list of supported channel scenes.
            if ("tp.cashier.trade_confirm" == method) {
                requestParams["trace_id"] = CJPayGlobalBeans.counterResponse?.data?.fe_metrics?.optString("trace_id")
                requestParams["channel_support_scene"] = "ALI_APP,ALI_H5,WX_APP,WX_H5"
            }
            requestParams["biz_content"] = bizContentString
            requestParams["scene"] = ""
            requestParams["risk_info"] = getConfirmRequest()?.risk_str?.toJson().toString()
            return requestParams
        }

        /**
         * Sets devinfo first, then Cookie unless cookies are disabled globally, then copies the
         * config's extra params last. An extra key named "devinfo" or "Cookie" therefore replaces
         * the computed value.
         */
        @JvmStatic
        fun getHeaderParams(bizContentString: String?, appId: String?): Map<String, String> {
            val headers = mutableMapOf<String, String>()
            headers["devinfo"] = getDeviceInfo()
            if (!CJPayCashDeskConfig.disableCookie) {
                headers["Cookie"] = getCookieString()
            }
            if (CJPayGlobalBeans.cashDeskConfig?.extraParams != null) {
                 for ((k, v) in CJPayGlobalBeans.cashDeskConfig?.extraParams!!) {
                     headers.put(k, v)
                 }
            }
            return headers
        }

        /**
         * Serializes ua, lang, aid, device_id and an optional bio_type into JSON, then URL-encodes
         * it as UTF-8 so it fits in a header value. Any failure, whether building or encoding,
         * yields "".
         */
        @JvmStatic
        fun getDeviceInfo(): String {
            try {
                val deviceInfo = JSONObject()
                deviceInfo.put("ua", CJPayAmountUtils.getUa(CJPayCashDeskConfig.ua))
                // Only lang "cn" maps to "zh-Hans"; any other value, including null, reports "en".
                deviceInfo.put("lang", if("cn" == CJPayCashDeskConfig.lang) "zh-Hans" else "en")
                deviceInfo.put("aid", CJPayCashDeskConfig.aid)
                deviceInfo.put("device_id", CJPayCashDeskConfig.deviceId)
                if (CJPayAmountUtils.isBioSupported(CJPayCashDeskConfig.ua)) {
                    deviceInfo.put("bio_type", 1)
                }
                return try {
                    URLEncoder.encode(deviceInfo.toString(), "UTF-8")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Joins the provider's cookies as key=value with ";" between entries and no trailing
         * separator, for example {a:1, b:2} gives "a=1;b=2". A null or empty map yields "".
         */
        @JvmStatic
        fun getCookieString(): String {
            var cookieString = ""
            if (CJPayCashDeskConfig.cookieProvider.getCookies() != null) {
                val cookieMap = CJPayCashDeskConfig.cookieProvider.getCookies()

                if (cookieMap != null) {
                    // The counter is compared with the map size so the separator is skipped after
                    // the last entry.
                    var i = 0
                    for ((key, value ) in cookieMap) {
                        i++
                        cookieString += "$key=$value"
                        if (i != cookieMap.size) {
                            cookieString += ";"
                        }
                    }
                }
            }
            return cookieString
        }

        /**
         * Returns null for a null response. The card id, scene, installment, parsed promotion
         * process and, when non-empty, combine_type are wrapped in a CombineRequestBean and
         * serialized as ptcode_info. trade_no comes from the response's trade info.
         */
        fun getProcessRequest(mResponse: CounterResponseBean?, business_scene: String?, ptcode: String?, bank_card_id: String? = null, promotionProcess: String? = null, combine_type: String?, credit_pay_installment: String?): ProcessRequestBean? {
            val processRequest = ProcessRequestBean()
            if (mResponse == null) {
                return null
            }
            val confirmRequest = CombineRequestBean()
            confirmRequest.bank_card_id = bank_card_id
            confirmRequest.business_scene = business_scene
            confirmRequest.credit_pay_installment = credit_pay_installment
            confirmRequest.promotion_process = JsonParser2.fromJson(promotionProcess, PromotionProcessBean::class.java)
            processRequest.trade_no = mResponse.data.trade_info.trade_no
            processRequest.ptcode = ptcode
            if (!TextUtils.isEmpty(combine_type)) {
                confirmRequest.combine_type = combine_type
            }
            processRequest.ptcode_info = JsonParser2.toJson(confirmRequest).toString()
            return processRequest
        }

        /**
         * Returns null without a pay response. Trade ids come from channel_data, and both
         * trade_amount and pay_amount are filled from the same trade_amount, so the two are always
         * equal here.
         */
        fun getPayRequestBean(payResponse: PayInfoBean?, paymentSelectBean: PaymentSelectBean?): PayRequestBean? {
            if (payResponse == null) {
                return null
            }
            val payData = payResponse.data
            val payRequest = PayRequestBean()
            val channelData = payData.pay_params.channel_data
            payRequest.trade_no = channelData.trade_info.trade_no
            payRequest.out_trade_no = channelData.trade_info.out_trade_no
            payRequest.trade_amount = channelData.trade_info.trade_amount.toInt()
            payRequest.pay_amount = channelData.trade_info.trade_amount.toInt()
            payRequest.merchant_id = channelData.merchant_info.merchant_id
            // When the global combine-pay state is on, the pay type becomes "combinepay" whatever
            // the selected payment type is; an empty type leaves pay_type at the bean default.
            var payType = paymentSelectBean?.paymentType
            if (CJPayGlobalBeans.isCombinePay()) {
                payType = "combinepay"
            }
            if (!TextUtils.isEmpty(payType)) {
                payRequest.pay_type = payType
            }
            payRequest.process_info = channelData.process_info
            val voucherNoList = paymentSelectBean?.voucher_no_list
            // An empty voucher list is not copied, so the bean keeps its default.
            if (voucherNoList != null && voucherNoList.isNotEmpty()) {
                payRequest.voucher_no_list = voucherNoList
            }

            // quickpay and combinepay both fill card_item from the selection plus identity data
            // from channel_data, and combinepay also sets the global combine type. creditpay fills
            // credit_item from channel pay_info. Any other or null type gets neither item.
            when (payType) {
                "quickpay" -> {
                    payRequest.card_item = CardItem()
                    if (paymentSelectBean != null) {
                        payRequest.card_item.bank_card_id = paymentSelectBean.bank_card_id
                        payRequest.card_item.card_no = paymentSelectBean.card_no
                        payRequest.card_item.certificate_num = channelData.user_info.certificate_num
                        payRequest.card_item.certificate_type = channelData.user_info.certificate_type
                        payRequest.card_item.true_name = channelData.user_info.m_name
                    }
                }
                "combinepay" -> {
                    payRequest.card_item = CardItem()
                    if (paymentSelectBean != null) {
                        payRequest.card_item.bank_card_id = paymentSelectBean.bank_card_id
                        payRequest.card_item.card_no = paymentSelectBean.card_no
                        payRequest.card_item.certificate_num = channelData.user_info.certificate_num
                        payRequest.card_item.certificate_type = channelData.user_info.certificate_type
                        payRequest.card_item.true_name = channelData.user_info.m_name
                    }
                    payRequest.combine_type = CJPayGlobalBeans.getCombineType()
                }
                "creditpay" -> {
                    payRequest.credit_item = CreditItem()
                    payRequest.credit_item.credit_pay_installment = channelData.pay_info.credit_pay_installment
                    payRequest.credit_item.decision_id = channelData.pay_info.decision_id
                }
            }

            // Risk info is attached last, from getDefaultConfirmRequest, so it carries the
            // merchant and app ids of the current payInfo.
            val riskRequest = getDefaultConfirmRequest()
            payRequest.risk_info = riskRequest
            return payRequest
        }

        /**
         * Builds the smaller risk bean: process_info from channel_data, the selected card id (null
         * without a selection) and the default risk info. A null response returns null.
         */
        fun getPayInfoRequest(payResponse: PayInfoBean?, paymentSelectBean: PaymentSelectBean?): ProcessRiskBean? {
            if (payResponse == null) {
                return null
            }
            val payData = payResponse.data
            val processRiskBean = ProcessRiskBean()
            val channelData = payData.pay_params.channel_data
            processRiskBean.process_info = channelData.process_info
            processRiskBean.bank_card_id = paymentSelectBean?.bank_card_id
            processRiskBean.risk_info = getDefaultConfirmRequest()
            return processRiskBean
        }

        /**
         * Returns null when the activity is null or finishing, so callers must handle a missing
         * listener. On click it runs the caller's listener first, then dismisses the dialog if
         * CJPayDialogUtils.shouldDismiss(what) allows it, then runs the action picked by what.
         * Navigation actions work only when the activity is a CJPayCounterActivity.
         */
        fun getDialogClickListener(
            what: Int,
            dialog: Dialog?,
            activity: Activity?,
            url: String?,
            processInfo: String?,
            buyAgainInfo: String?,
            clickListener: View.OnClickListener?
        ): View.OnClickListener? {
            if (activity != null && !activity.isFinishing()) {
                val listener = object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (clickListener != null){
                            clickListener.onClick(v)
                        }

                        if (CJPayDialogUtils.shouldDismiss(what) && dialog != null) {
                            dialog.dismiss()
                        }
                        // what is the dialog's action code
                        when (what) {
                            // Sets result code 104 and closes the whole counter; a non-counter
                            // activity gets only the result code.
                            1 -> {
                                CJPayCallBackCenter.getInstance().setResultCode(104)
                                if (activity is CJPayCounterActivity) {
                                    activity.closeAll()
                                }
                            }

                            // Asks the counter activity to confirm again; on any other activity
                            // this code does nothing.
                            2 -> {
                                if (activity is CJPayCounterActivity) {
                                    activity.toConfirmAgain()
                                }
                            }

                            // Sets result code 113 before going to the method list. Code 8 below
                            // does the same navigation without setting a result code.
                            3 -> {
                                CJPayCallBackCenter.getInstance().setResultCode(113)
                                if (activity is CJPayCounterActivity) {
                                    activity.toMethod()
                                }
                            }

                            // These codes do nothing beyond the caller's listener and the optional
                            // dismissal.
                            4, 7 -> {
                            }

                            // Goes back without setting a result code, unlike the fallback branch,
                            // which sets 104 first.
                            5 -> activity.onBackPressed()

                            // Opens forgot-password with the ids and context of the global config,
                            // not the activity passed in.
                            6 -> CJPayForgetPasswordUtils.openForgotPasswordByScheme(
                                CJPayGlobalBeans.cashDeskConfig?.appId,
                                CJPayGlobalBeans.cashDeskConfig?.merchantId,
                                CJPayGlobalBeans.cashDeskConfig?.getContext()
                            )

                            8 -> {
                                if (activity is CJPayCounterActivity) {
                                    activity.toMethod()
                                }
                            }

                            9 -> {
                                if (activity is CJPayCounterActivity) {
                                    activity.toFrontBindCard()
                                }
                            }

                            // A null url is passed on as "".
                            10 -> {
                                if (activity is CJPayCounterActivity) {
                                    CJPayDialogUtils.openUrl(
                                        activity,
                                        url ?: "",
                                        CJPayGlobalBeans.cashDeskConfig
                                    )
                                }
                            }

                            // Posts an event bus event carrying the cancel flag; an exception from
                            // building or posting it is ignored.
                            11 -> {
                                // 发送广播
                                var tracks = JSONObject()
                                try {
                                    tracks.put("nonblock_anti_laundering_canceled", "1")
                                    EventBusHelper.post(CJPayJsonParamsEvent(tracks))
                                } catch (e: Exception) {

                                }
                            }

                            // Opens the service page for any activity type, not only the counter
                            // activity.
                            13 -> CJPayDialogUtils.openServicePage(activity, CJPayGlobalBeans.cashDeskConfig)

                            else -> {
                                // Every unlisted code, including 12, sets result code 104 and then
                                // goes back.
                                CJPayCallBackCenter.getInstance().setResultCode(104)
                                activity.onBackPressed()
                            }
                        }
                    }
                }
                return listener
            } else {
                return null
            }
        }

        /**
         * Starts from getSourceJson and overlays the caller's fields, so caller keys replace
         * common keys of the same name. The same merged object is sent to onEvent and returned.
         */
        @JvmStatic
        fun getEventJson(eventName: String?, jsons: JSONObject?): JSONObject {
            val jsonObject = getSourceJson()
            if (jsons != null) {
                val keys: Iterator<String> = jsons.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    jsonObject.put(key, jsons.get(key))
                }
            }
            CJPayCallBackCenter.getInstance().onEvent(eventName, jsonObject)
            return jsonObject
        }

        /**
         * Same merge as getEventJson, but the base comes from getBaseJson, so it also carries
         * cashier_type and trade fields; JSONException from the base builder is not caught here.
         */
        fun getEventJsonWithContext(context: Context?, eventName: String?, jsons: JSONObject?): JSONObject {
            val jsonObject = getBaseJson(context)
            if (jsons != null) {
                val keys: Iterator<String> = jsons.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    jsonObject.put(key, jsons.get(key))
                }
            }
            CJPayCallBackCenter.getInstance().onEvent(eventName, jsonObject)
            return jsonObject
        }

        /**
         * Has three outcomes. With no pay result it returns an empty map, even when a payment is
         * given. With callBackInfo it copies that info and adds the method when non-empty. Without
         * callBackInfo it returns a map holding only the method, or null when payment is null or
         * empty.
         */
        @JvmStatic
        fun getTradeLogParams(payment: String?): Map<String, String>? {
            val tradeParams = mutableMapOf<String, String>()
            if (CJPayCallBackCenter.getInstance().getPayResult() != null) {
                val paymentMethod = payment ?: ""
                if (CJPayCallBackCenter.getInstance().getPayResult()?.callBackInfo != null) {
                    tradeParams.putAll(CJPayCallBackCenter.getInstance().getPayResult()!!.callBackInfo)
                    if(!TextUtils.isEmpty(paymentMethod)){
                        tradeParams["tt_cj_pay_payment_method"] = paymentMethod
                    }
                } else if(!TextUtils.isEmpty(paymentMethod)){
                    tradeParams["tt_cj_pay_payment_method"] = paymentMethod
                } else {
                    return null
                }
            }
            return tradeParams
        }

        /**
         * Uses the counter response's source, or "" when absent; getCommonJson then leaves
         * caijing_source out entirely.
         */
        @JvmStatic
        fun getSourceJson(): JSONObject {
            val sourceName = if (!TextUtils.isEmpty(CJPayGlobalBeans.counterResponse?.source)) {
                CJPayGlobalBeans.counterResponse?.source
            } else {
                ""
            }
            return getPayInfoJson(sourceName ?: "")
        }

        /**
         * Uses the config's app and merchant ids when both are non-empty. If either is empty and
         * the counter response has merchant_info, both ids come from it, even the one the config
         * had. Otherwise the config values are used as they are, possibly null.
         */
        @JvmStatic
        fun getPayInfoJson(source: String?): JSONObject {
            var appId: String? = null
            var merchantId: String? = null
            if (TextUtils.isEmpty(CJPayGlobalBeans.cashDeskConfig?.appId) ||
                    TextUtils.isEmpty(CJPayGlobalBeans.cashDeskConfig?.merchantId)) {
                if (CJPayGlobalBeans.counterResponse?.data?.merchant_info != null) {
                    appId = CJPayGlobalBeans.counterResponse?.data?.merchant_info?.app_id
                    merchantId = CJPayGlobalBeans.counterResponse?.data?.merchant_info?.merchant_id
                    return getCommonJson(source, appId, merchantId)
                }
            }
            appId = CJPayGlobalBeans.cashDeskConfig?.appId
            merchantId = CJPayGlobalBeans.cashDeskConfig?.merchantId
            return getCommonJson(source, appId, merchantId)
        }

        /**
         * Builds the base tracking payload: fixed fields first, then counter-response fields when
         * a response exists, then check-type fields from payInfo, then promotion, income, outer
         * aid and device brand. On Android, putting a null value removes the key, so a null aid or
         * merchantId leaves app_id or merchant_id absent.
         */
        @JvmStatic
        fun getCommonJson(source: String?, aid: String?, merchantId: String?): JSONObject {
            val commonJson = JSONObject()
            commonJson.put("app_id", aid)
            commonJson.put("merchant_id", merchantId)
            commonJson.put("aid", CJPayCashDeskConfig.aid)
            commonJson.put("os_name", "Android" + Build.VERSION.RELEASE)
            commonJson.put("app_platform", "native")
            commonJson.put("cjpay_sdk_version", CJPayAmountUtils.getSdkVersion())
            commonJson.put("params_for_special", "tppp")
            commonJson.put("is_chaselight", 1)
            commonJson.put("is_bankfold", 0)
            if (!TextUtils.isEmpty(source)) {
                commonJson.put("caijing_source", source)
            }
            // cashier_source falls back to 0 when no config is set.
            var cashierSource = CJPayGlobalBeans.cashDeskConfig?.cashierSource ?: 0

            commonJson.put("cashier_source", cashierSource)
            val mResponse = CJPayGlobalBeans.counterResponse
            if (mResponse != null) {
                commonJson.put("identity_type", CJPayCounterResultWrapper.getUserInfo(mResponse).auth_status)
                commonJson.put("trade_no", mResponse.data.trade_info.trade_no)
                commonJson.put("is_new_user", if (CJPayCounterResultWrapper.getUserInfo(mResponse).is_new_user) 1 else 0)
                // fe_metrics keys are copied after identity_type, trade_no and is_new_user, so
                // they can replace those fields. The fixed keys written after this loop (method
                // lists, amount and the rest) replace any fe_metrics key of the same name.
                var feMetrics = mResponse.data.fe_metrics
                var iterator = feMetrics.keys()
                while (iterator.hasNext()) {
                    var key: String = iterator.next()
                    val value = feMetrics.get(key)
                    commonJson.put(key, value ?: "")
                }
                // With the second-method-list test on, the methods are split into first and second
                // lists plus combine availability; otherwise a single method_list is sent.
                if (CJPayAbTestUtils.isSecondMethodListEnabled()) {
                    commonJson.put("first_method_list", CJPayCounterResultWrapper.getMethodList(mResponse))
                    commonJson.put("second_method_list", CJPayAvailabilityHelper.getCreditPayMethods())
                    commonJson.put("is_comavailable", if (CJPayAvailabilityHelper.isCombinePayAvailable()) 1 else 0)
                } else {
                    commonJson.put("method_list", CJPayCounterResultWrapper.getMethodList(mResponse))
                }

                // With an empty pay_source the style follows whether outerConfig is enabled;
                // otherwise it is 1 only for sign-and-pay responses.
                commonJson.put("cashier_style", if (TextUtils.isEmpty(mResponse.data.pay_source)) (if(CJPayGlobalBeans.outerConfig.isEnabled) 1 else 0) else if (mResponse.data.isSignAndPay()) 1 else 0)
                val bankCardCount = CJPayCounterResultWrapper.getBankCardCount(mResponse)
                commonJson.put("is_bankcard", if (bankCardCount > 0) "1" else "0")
                commonJson.put("is_balavailable", if(CJPayCounterResultWrapper.isBalanceAvailable(mResponse)) 1 else 0)
                commonJson.put("is_have_balance", if(CJPayCounterResultWrapper.hasBalance(mResponse)) 1 else 0)
                commonJson.put("dy_charge_scene", mResponse.data?.trade_info?.stat_info?.scene)
                commonJson.put("amount", mResponse.data.trade_info.amount)
                // Folding applies only when the show count is positive and smaller than the sorted
                // list. Example: sorted [a, b, c, d] with show count 2 gives subList "[c, d]", and
                // stripping the brackets leaves "c, d", with a comma and a space between items.
                if (mResponse.getPayItemsShowNum() > 0 && mResponse.data.sorted_ptcodes.size > mResponse.getPayItemsShowNum()) {
                    commonJson.put("is_fold", 1)
                    var foldMethodString = mResponse.data.sorted_ptcodes.subList(mResponse.getPayItemsShowNum(), mResponse.data.sorted_ptcodes.size).toString()
                    foldMethodString = foldMethodString.substring(1, foldMethodString.length - 1)
                    commonJson.put("fold_method", foldMethodString)
                } else {
                    commonJson.put("is_fold", 0)
                    commonJson.put("fold_method", "")
                }
                var method: String? = CJPayGlobalBeans.getPaymentMethod()
                if (!TextUtils.isEmpty(method)) {
                    commonJson.put("method", method)
                }
                if (!TextUtils.isEmpty(CJPayGlobalBeans.getBankCardType())) {
                    // A bank card type of "1" maps to the first fixed label and any other
                    // non-empty value to the second.
                    commonJson.put("bank_type", if(TextUtils.equals("1", CJPayGlobalBeans.getBankCardType())) "储蓄卡" else "信用卡")
                    commonJson.put("bank_name", CJPayGlobalBeans.getBankName())
                }
                // Finds the first pay type item with the fixed ptcode. is_creavailable is "" when
                // that item or its sub list is missing. If the list exists but is empty, the
                // globally selected pay type info's list is used instead. The credit_pay entry's
                // status then gives "1" or "0", or "" when there is no such entry.
                val byteResponseCreditItem = mResponse.data.paytype_items.find { it.ptcode == "bytepay" }
                var byteCreditSubInfo = byteResponseCreditItem?.paytype_item?.paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                if (byteCreditSubInfo == null) {
                    commonJson.put("is_creavailable", "")
                } else {
                    if (byteCreditSubInfo.size == 0) {
                        byteCreditSubInfo = CJPayGlobalBeans.getCJPayPayTypeItemInfo().paytype_info?.sub_pay_type_sum_info?.sub_pay_type_info_list
                    }
                    val byteCreditData = byteCreditSubInfo?.find { it.sub_pay_type == "credit_pay" }
                    if (byteCreditData != null) {
                        commonJson.put("is_creavailable", if ("1" == byteCreditData.status) "1" else "0")
                    } else {
                        commonJson.put("is_creavailable", "")
                    }
                }
                // Reads credit data from the globally selected pay type info. With installments 3,
                // 6 and 12 the list is "3,6,12", and credit_stage is the chosen installment (the
                // last chosen one if several are marked) or "". With no installments, credit_stage
                // is "1" only for a selected creditpay and "" otherwise, while the list becomes
                // "1" either way. With no credit_pay entry both are "".
                var credit_stage_list = ""
                val creditSubInfo = CJPayGlobalBeans.getCJPayPayTypeItemInfo().paytype_info.sub_pay_type_sum_info.sub_pay_type_info_list
                val creditData = creditSubInfo.find { it.sub_pay_type == "credit_pay" }
                if (creditData != null) {
                    if (creditData.pay_type_data.credit_pay_methods.size > 0) {
                        val creditPayMethods: ArrayList<CreditPayMethod> = creditData.pay_type_data.credit_pay_methods
                        for ((index, creditPayMethod) in creditPayMethods.withIndex()) {
                            credit_stage_list += "${creditPayMethod.installment}${if (index == creditData.pay_type_data.credit_pay_methods.size - 1) "" else ","}"
                            if (creditPayMethod.choose) {
                                commonJson.put("credit_stage", creditPayMethod.installment)
                            }
                        }
                        if (!commonJson.has("credit_stage")) {
                            commonJson.put("credit_stage", "")
                        }
                    } else {
                        val paymentSelectBean = CJPayGlobalBeans.getSelectedPayment()
                        if (paymentSelectBean?.paymentType == "creditpay") {
                            credit_stage_list = "1"
                        }
                        commonJson.put("credit_stage", credit_stage_list)
                        credit_stage_list = "1"
                    }
                } else {
                    commonJson.put("credit_stage", "")
                }
                commonJson.put("credit_stage_list", credit_stage_list)
                // When several items match the ptcode, the last one's tips_msg is kept.
                for (item in mResponse.data.paytype_items) {
                    if (item.ptcode == "bytepay") {
                        commonJson.put("tips_msg", item.tips_msg)
                    }
                }
            }
            // The check-type block is skipped for qrcode pay info. Without that ptcode, check_type
            // starts at a default label, switches to another fixed label for a fixed source label,
            // and for pwd_check_way "1" uses the fingerprint label only if the fingerprint service
            // exists and reports local fingerprint enabled; otherwise bio_diff_reason records the
            // fallback. pwd_check_way "3" selects another label.
            var payResponse = CJPayGlobalBeans.payInfo
            if (payResponse != null && payResponse.data.pay_params.ptcode == "qrcode") {
                payResponse = null
            }
            if (payResponse != null) {
                var checkType = "密码"
                if (source == "密码管理" || payResponse.data.pay_params.ptcode == "qrcode") {
                    checkType = "无"
                } else if (payResponse.data.pay_params.channel_data.user_info.pwd_check_way == "1") {
                    val service = CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java)
                    if (service != null && service.isLocalEnableFingerprint(CJPayGlobalBeans.cashDeskConfig?.getContext(), payResponse.data.pay_params.channel_data.user_info.uid, true)) {
                        checkType = "指纹"
                    } else {
                        commonJson.put("bio_diff_reason", "local Fingerprint unable")
                    }
                } else if (payResponse.data.pay_params.channel_data.user_info.pwd_check_way == "3") {
                    checkType = "免密"
                }
                commonJson.put("check_type", checkType)
                // issue_check_type is "100" when the card must be re-signed; otherwise it is the
                // raw pwd_check_way.
                commonJson.put("issue_check_type", if (payResponse.data.pay_params.channel_data.need_resign_card) "100" else payResponse.data.pay_params.channel_data.user_info.pwd_check_way)
                commonJson.put("real_check_type", payResponse.data.pay_params.channel_data.user_info.real_check_type)
            }

            // payInfo is read again, so these guide fields are written even for the qrcode case
            // that skipped the block above.
            payResponse = CJPayGlobalBeans.payInfo
            if (payResponse != null) {
                commonJson.put("is_pswd_guide", if (payResponse.data.pay_params.channel_data.nopwd_guide_info.need_guide) 1 else 0)
                commonJson.put("is_pswd_default", if (payResponse.data.pay_params.channel_data.nopwd_guide_info.is_checked) 1 else 0)
                commonJson.put("pswd_pay_type", if ("3" == payResponse.data.pay_params.channel_data.user_info.pwd_check_way) 1 else 0)
            }
            // The promotion process id is added only when non-empty.
            val processId = CJPayGlobalBeans.getCJPayPayTypeItemInfo().promotion_process.process_id
            if (!TextUtils.isEmpty(processId)) {
                commonJson.put("process_id", processId)
            }
            commonJson.put("is_incomeavailable", if (CJPayAvailabilityHelper.isIncomeAvailable()) 1 else 0)
            commonJson.put("is_comavailable_income", if (CJPayAvailabilityHelper.isIncomeCombineAvailable()) 1 else 0)
            if (CJPayGlobalBeans.outerConfig.hasOuterAid && CJPayGlobalBeans.outerConfig.outerAid.isNotEmpty()) {
                commonJson.put("outer_aid", CJPayGlobalBeans.outerConfig.outerAid)
            }
            // The manufacturer name is lowercased with the default locale.
            commonJson.put("device_brand", Build.MANUFACTURER.lowercase(Locale.getDefault()))
            return commonJson
        }

        /**
         * Same source lookup as getSourceJson, but the result goes to the trade JSON builder,
         * which adds layout and trade fields.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getBaseJson(context: Context?): JSONObject {
            val sourceName = if (!TextUtils.isEmpty(CJPayGlobalBeans.counterResponse?.source)) {
                (CJPayGlobalBeans.counterResponse?.source)
            } else {
                ""
            }
            return getBaseJsonWithSource(context, sourceName?:"")
        }

        /**
         * Resolves app and merchant ids exactly as getPayInfoJson does, then builds trade JSON
         * with them.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getBaseJsonWithSource(context: Context?, sourceName: String?): JSONObject {
            var appId: String? = null
            var merchantId: String? = null
            if (TextUtils.isEmpty(CJPayGlobalBeans.cashDeskConfig?.appId) ||
                    TextUtils.isEmpty(CJPayGlobalBeans.cashDeskConfig?.merchantId)) {
                if (CJPayGlobalBeans.counterResponse?.data?.merchant_info != null) {
                    appId = CJPayGlobalBeans.counterResponse?.data?.merchant_info?.app_id
                    merchantId = CJPayGlobalBeans.counterResponse?.data?.merchant_info?.merchant_id
                    return getTradeJson(context, sourceName, appId, merchantId)
                }
            }
            appId = CJPayGlobalBeans.cashDeskConfig?.appId
            merchantId = CJPayGlobalBeans.cashDeskConfig?.merchantId
            return getTradeJson(context, sourceName, appId, merchantId)
        }

        /**
         * Adds a "CJPay-" prefixed SDK version and, when a counter response exists, a layout label
         * plus fixed trade fields on top of getCommonJson.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getTradeJson(context: Context?, sourceName: String?, aid: String?, merchantId: String?): JSONObject {
            val baseJson = getCommonJson(sourceName, aid, merchantId)
            baseJson.put("version", "CJPay-" + CJPayAmountUtils.getSdkVersion())
            val mResponse = CJPayGlobalBeans.counterResponse
            if (mResponse != null) {
                // show_style 0 and 1 each map to their own label. Styles 2 to 5 use the config's
                // cashierStyle: 0 and 1/-1 pick one of two dialog labels, 2 follows the style
                // manager's window type (0 and 8 share one label, 1 the other, and other types set
                // nothing), and 3 compares screen width with height when a context is given. Any
                // other show_style leaves cashier_type unset.
                val showStyle = mResponse.data.cashdesk_show_conf.show_style
                if (showStyle == 0) {
                    baseJson.put("cashier_type", "半屏")
                } else if (showStyle == 1) {
                    baseJson.put("cashier_type", "全屏")
                } else if (showStyle == 2 || showStyle == 3 || showStyle == 4 || showStyle == 5) {
                    val cashierStyle = CJPayGlobalBeans.cashDeskConfig?.cashierStyle
                    if (cashierStyle == 0) {
                        baseJson.put("cashier_type", "弹窗竖")
                    } else if (cashierStyle == 1 || cashierStyle == -1) {
                        baseJson.put("cashier_type", "弹窗横")
                    } else if (cashierStyle == 2) {
                        when (CJPayCashierStyleUtils.getManager().getWindowType()) {
                            0 -> baseJson.put("cashier_type", "弹窗横")
                            1 -> baseJson.put("cashier_type", "弹窗竖")
                            8 -> baseJson.put("cashier_type", "弹窗横")
                        }
                    } else if (cashierStyle == 3 && context != null) {
                        val screenWidth = CJPayAmountUtils.getScreenWidth(context)
                        if (screenWidth > CJPayAmountUtils.getScreenHeight(context)) {
                            baseJson.put("cashier_type", "弹窗横")
                        } else {
                            baseJson.put("cashier_type", "弹窗竖")
                        }
                    }
                }

                // amount replaces the same value already written by getCommonJson.
                baseJson.put("amount", mResponse.data.trade_info.amount)
                baseJson.put("info", "付款")
                baseJson.put("type", "支付")
                baseJson.put("product_info", mResponse.data.trade_info.trade_name)
                baseJson.put("is_cut", 0)
                baseJson.put("campaign_info", "")
                baseJson.put("activity_info", JSONArray())

                // fe_metrics is applied again at the end, so its keys replace these fixed trade
                // fields; for example an fe_metrics "amount" wins.
                var feMetrics = mResponse.data.fe_metrics
                var iterator = feMetrics.keys()
                while (iterator.hasNext()) {
                    var key: String = iterator.next()
                    val value = feMetrics.get(key) ?: ""
                    baseJson.put(key, value)
                }
            }
            return baseJson
        }

        /**
         * An empty front_style or type falls back to a fixed label and "0". A null scene leaves
         * the key out because org.json removes keys put with null. Exceptions leave a partly
         * filled object, which is still returned.
         */
        fun getFrontStyleJson(source: String?, frontStyle: String?, type: String?, scene: String?): JSONObject {
            val styleJson = JSONObject()
            try {
                styleJson.put("front_style", if (TextUtils.isEmpty(frontStyle)) "通用版本一" else frontStyle)
                styleJson.put("type", if (TextUtils.isEmpty(type)) "0" else type)
                styleJson.put("scene", scene)
                styleJson.put("params_for_special", "tppp")
            } catch (e: Exception) {
            }
            return styleJson
        }

        /**
         * Returns false for a null context and for cashierStyle 0. Styles 1, -1 and 3 count as
         * full screen when a given configuration's orientation is not portrait (undefined counts
         * too) or, with no configuration, when screen width exceeds height. Every other style,
         * including null, is true only when the style manager's window type is 0 or 8.
         */
        @JvmStatic
        fun isFullScreen(newConfig: Configuration?, context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val cashierStyle = CJPayGlobalBeans.cashDeskConfig?.cashierStyle
            if (cashierStyle == null || cashierStyle != 0) {
                return if ((cashierStyle == null || cashierStyle != 1) && (cashierStyle == null || cashierStyle != -1)) {
                    if (cashierStyle == null || cashierStyle != 3) {
                        CJPayCashierStyleUtils.getManager() != null && CJPayCashierStyleUtils.getManager().getWindowType() != 1 && CJPayCashierStyleUtils.getManager().getWindowType() != 9 && (CJPayCashierStyleUtils.getManager().getWindowType() == 0 || CJPayCashierStyleUtils.getManager().getWindowType() == 8)
                    } else if (newConfig == null) {
                        CJPayAmountUtils.getScreenWidth(context) > CJPayAmountUtils.getScreenHeight(context)
                    } else {
                        newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
                    }
                } else if (newConfig == null) {
                    CJPayAmountUtils.getScreenWidth(context) > CJPayAmountUtils.getScreenHeight(context)
                } else {
                    newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
                }
            }
            return false
        }

        /**
         * True only when at least one of the three A/B flags is on and isFullScreen holds for the
         * current screen size, since it passes no configuration.
         */
        @JvmStatic
        fun isDialogMode(context: Context?): Boolean {
            return (CJPayAbTestUtils.isLandscapeDialogEnabled() || CJPayAbTestUtils.isLandscapeFullScreenEnabled() || CJPayAbTestUtils.isSecondMethodListEnabled()) && isFullScreen(null, context)
        }

        /**
         * Does nothing when all three values are present. Otherwise it sends a monitor event
         * naming the missing ones with the default ", " separator, so a missing did and merchantId
         * give "did, merchantId". An exception from building or sending the event is ignored.
         */
        @JvmStatic
        fun reportMissingParams(interfaceType: String, serviceName: String, aid: String?, did: String?, merchantId: String?) {
            if (aid.isNullOrEmpty() || did.isNullOrEmpty() || merchantId.isNullOrEmpty()) {
                val missingParams = mutableListOf<String>()
                if (aid.isNullOrEmpty()) {
                    missingParams.add("aid")
                }
                if (did.isNullOrEmpty()) {
                    missingParams.add("did")
                }
                if (merchantId.isNullOrEmpty()) {
                    missingParams.add("merchantId")
                }
                try {
                    JSONObject().apply {
                        put("interface_type", interfaceType)
                        put("missing_params", missingParams.joinToString())
                    }.let {
                        CJPayCallBackCenter.getInstance().onMonitor(serviceName, it)
                    }
                } catch (_: Exception) { }
            }
        }
    }
}
