/*
 * Builds analytics payloads for cashier events and hands each finished event to
 * CJPayCallBackCenter. Most methods start from the CJPayParamsUtils common parameters and add
 * event fields. Where the caller passes JSON, they also pull out a track_info object and send it
 * alongside. Failures while building are swallowed, so the event still goes out with whatever was
 * built, except in reportIllegalDeepLink, where a failure drops the event. reportCashierBySdk also
 * stores app id, merchant id and service type on the callback center and can return a trimmed copy
 * of its input.
 */
package com.android.ttcjpaysdk.util

import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object CashierTrackLogger {
    /**
     * Read by every PatchProxy.proxy call below; when a patch returns a result, the method returns
     * early and skips its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun reportEvent( eventName: String,  appId: String?,  merchantId: String?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(eventName, appId, merchantId),
            this,
             changeQuickRedirect,
            false,
            "df6cbf921bbf0248b5df6966f5496bd7",
        )

        if (patchProxyResult != null) {
            return
        }

        //常用参数上报
        val commonObj = CJPayParamsUtils.getCommonParams(appId, merchantId)
        // Sends only the common parameters for the given app and merchant, with no track info
        // attached.
        CJPayCallBackCenter.getInstance().onEvent(
            eventName,
            commonObj,
        )
    }

    /**
     * Always reports the fixed wallet_rd_cashier_imp_failed event, with empty app and merchant ids
     * passed for the common parameters.
     */
    fun reportImpFailed(errorCode: String, errorMessage: String) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(errorCode, errorMessage),
            this,
             changeQuickRedirect,
            false,
            "55a98179c359390df7214d8d0b1544f1",
        )

        if (patchProxyResult != null) {
            return
        }
        // Starts as an empty object so the event below is still sent, with no common or error
        // fields, if getCommonParams throws.
        var commonObj = JSONObject()
        try {
            //常用参数上报
            commonObj = CJPayParamsUtils.getCommonParams("", "")
            // Nested try: a failing put drops only the error fields and keeps the common
            // parameters already fetched.
            try {
                commonObj.put("error_code", errorCode)
                commonObj.put("error_msg", errorMessage)
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEvent(
            "wallet_rd_cashier_imp_failed",
            commonObj,
        )
    }

    fun reportError(eventName: String, errorCode: String, errorMessage: String) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(eventName, errorCode, errorMessage),
            this,
             changeQuickRedirect,
            false,
            "82757ed2389d481d8ec768aec363e26a",
        )

        if (patchProxyResult != null) {
            return
        }
        // Unlike reportEvent, this payload has no common parameters, only the fixed
        // params_for_special marker and the error code and message.
        val params = JSONObject()
        try {
            params.put("params_for_special", "tppp")
            params.put("error_code", errorCode)
            params.put("error_msg", errorMessage)
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEvent(eventName, params)
    }

    fun reportIllegalExecuteParams() {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
             changeQuickRedirect,
            false,
            "e8fda0341e1a69314e7399e890ffa67a",
        )

        if (patchProxyResult != null) {
            return
        }
        val params = JSONObject()
        try {
            params.put("params_for_special", "tppp")
        } catch (e: Exception) {
        }
        // Carries the same marker as reportError and no other field.
        CJPayCallBackCenter.getInstance().onEvent("wallet_rd_illegal_execute_params", params)
    }

    fun reportIllegalDeepLink(appId: String?, merchantId: String?, url: String?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(appId, merchantId, url),
            this,
             changeQuickRedirect,
            false,
            "b61022d307ccc46eb778f08be03b2102",
        )

        if (patchProxyResult != null) {
            return
        }

        // The build and the send share one try block, so if getCommonParams or put throws, no
        // event is sent at all.
        try {
            val params = CJPayParamsUtils.getCommonParams(appId, merchantId)
            // org.json removes a key whose value is null, so a null url leaves the payload without
            // a url field.
            params.put("url", url)
            CJPayCallBackCenter.getInstance().onEvent(
                "wallet_rd_h5_illegal_from_deep_link",
                params,
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 上报wallet_cashier_by_sdk事件
     *
     * @param params  行为参数
     * @return 处理后的行为参数
     */
    fun reportCashierBySdk(
        params: String?,
        payInfo: String?,
        behavior: Int
    ): String? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(params, payInfo, behavior),
            this,
             changeQuickRedirect,
            false,
            "b3917671f472c81a658e478146f65e92",
        )

        if (patchProxyResult != null) {
            return patchProxyResult.result as String?
        }

        // Keeps the caller's string unchanged unless behavior is 10 and parsing succeeds. On
        // invalid JSON the catch leaves it as is and the event goes out with empty objects.
        var processedParams = params
        var commonObj = JSONObject()
        var trackObj = JSONObject()
        try {
            var rootObj = JSONObject()
            val invokeParams = params
            // Null or empty params skip parsing, so trackObj stays an empty object.
            if (invokeParams != null && invokeParams.isNotEmpty()) {
                rootObj = JSONObject(invokeParams)
                val trackInfoObj = rootObj.optJSONObject("track_info")
                trackObj = trackInfoObj ?: JSONObject()
            }


            // optString yields an empty string for a missing key rather than throwing, so parsing
            // continues without app_id or merchant_id.
            val appId = trackObj.optString("app_id")
            val merchantId = trackObj.optString("merchant_id")

            // 设置一些常用参数
            CJPayCallBackCenter.getInstance().setAppId(appId)
            // Together with setAppId above, these calls change the callback center's state before
            // the event is sent, and they stay in effect even if a later step throws.
            CJPayCallBackCenter.getInstance().setMerchantId(merchantId)
            CJPayCallBackCenter.getInstance().setServiceType(behavior.toString())

            // Example with behavior 10: params
            // {"x":2,"track_info":{"app_id":"a","merchant_id":"m","k":1}} returns a string holding
            // x:2 and track_info {"k":1}. trackObj is the same object held in rootObj, so the
            // event's track info also loses both ids. Null params return {"track_info":{}}.
            if (behavior == 10) {
                // 移除track_info中的app_id和merchant_id
                trackObj.remove("app_id")
                trackObj.remove("merchant_id")
                rootObj.remove("track_info")
                rootObj.put("track_info", trackObj)
                // 将裁剪后track_info作为最终参数传递
                processedParams = rootObj.toString()
            }

            commonObj = CJPayParamsUtils.getCommonParams(
                merchantId,
                appId,
            )
            // Nested try: if a put fails, the common parameters are still sent without service or
            // pay_params; a null payInfo is sent as an empty string.
            try {
                commonObj.put("service", behavior)
                commonObj.put("pay_params", payInfo ?: "")
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        // Sent even after a parse failure, with whatever commonObj and trackObj held at that
        // point.
        CJPayCallBackCenter.getInstance().onEventWithParams(
            "wallet_cashier_by_sdk",
            commonObj,
            trackObj
        )
        return processedParams
    }

    /**
     * 定义点 wallet_cashier_riskwarn_pop_imp
     * 风控弹窗曝光
     */
    fun reportRiskWarnPopImp(trackData: String?, merchantId: String, appId: String) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(trackData, merchantId, appId),
            this,
             changeQuickRedirect,
            false,
            "fff4b5612538c2b9f3ab186a7d3ce8dc",
        )

        if (patchProxyResult != null) {
            return
        }

        // Both start empty, so the event still fires if getCommonParams throws or trackData does
        // not parse as a JSON object.
        var commonObj: JSONObject = JSONObject()
        var trackInfoJson: JSONObject = JSONObject()
        try {
            commonObj = CJPayParamsUtils.getCommonParams(merchantId, appId)
            try {
                // If trackData fails to parse, pre_method is not added and the track info stays
                // empty, but the common parameters already fetched are kept.
                val inputObj = JSONObject(trackData)
                val trackInfoObj = inputObj.optJSONObject("track_info")
                trackInfoJson = trackInfoObj ?: JSONObject()
                // Missing pay_type or primary_pay_type keys fall through to the else branch of
                // mapPreMethod.
                val payType = trackInfoJson.optString("pay_type")
                val primaryPayType = trackInfoJson.optString("primary_pay_type")
                commonObj.put(
                    "pre_method",
                    mapPreMethod(
                        payType,
                        primaryPayType
                    )
                )
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEventWithParams(
            "wallet_cashier_riskwarn_pop_imp",
            commonObj,
            trackInfoJson
        )
    }

    /**
     * 定义点 wallet_cashier_riskwarn_pop_click
     * 风控弹窗点击
     */
    fun reportRiskWarnPopClick(
        trackData: String?,
        merchantId: String,
        appId: String,
        buttonDesc: String
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(trackData, merchantId, appId, buttonDesc),
            this,
             changeQuickRedirect,
            false,
            "15e5a0bd4a4ce42dd5b88a237303db77",
        )

        if (patchProxyResult != null) {
            return
        }

        var commonObj: JSONObject = JSONObject()
        var trackInfoJson: JSONObject = JSONObject()
        try {
            commonObj = CJPayParamsUtils.getCommonParams(merchantId, appId)
            try {
                // button_name is put before trackData is parsed, so it survives a parse failure in
                // the same try block.
                commonObj.put("button_name", buttonDesc)
                val inputObj = JSONObject(trackData)
                val trackInfoObj = inputObj.optJSONObject("track_info")
                trackInfoJson = trackInfoObj ?: JSONObject()
                val payType = trackInfoJson.optString("pay_type")
                val primaryPayType = trackInfoJson.optString("primary_pay_type")
                commonObj.put(
                    "pre_method",
                    mapPreMethod(
                        payType,
                        primaryPayType
                    )
                )
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEventWithParams(
            "wallet_cashier_riskwarn_pop_click",
            commonObj,
            trackInfoJson
        )
    }

    /**
     * Forwards the caller's own event name with three payloads: the common parameters, track_info
     * taken from ext, and the whole parsed logParams object.
     */
    fun reportCommonEvent(event: String, logParams: String?, ext: String?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(event, logParams, ext),
            this,
             changeQuickRedirect,
            false,
            "44eada28e94ccce2149df69eef03df70",
        )

        if (patchProxyResult != null) {
            return
        }

        var commonObj = JSONObject()
        var trackObj = JSONObject()
        // Each of these stays empty when its input is null, empty or fails to parse.
        var inputObj = JSONObject()
        try {
            commonObj = CJPayParamsUtils.getCommonParams("", "")
            try {
                if (!logParams.isNullOrEmpty()) {
                    inputObj = JSONObject(logParams)
                }
                // logParams is parsed first, so a bad ext keeps inputObj, while a bad logParams
                // skips ext parsing and leaves trackObj empty.
                if (!ext.isNullOrEmpty()) {
                    val rootObj = JSONObject(ext)
                    // getJSONObject throws when track_info is absent or not an object, and the
                    // catch then leaves trackObj empty.
                    trackObj = rootObj.getJSONObject("track_info")
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        CJPayCallBackCenter.getInstance().onEventWithParams(event, commonObj, trackObj, inputObj)
    }

    // 将支付方式映射为埋点的pre_method值
    private fun mapPreMethod(payType: String, primaryPayType: String): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(payType, primaryPayType),
            this,
             changeQuickRedirect,
            false,
            "68c88d7781d88478847befe460fa5202",
        )

        if (patchProxyResult != null) {
            return patchProxyResult.result as String
        }

        // Matches payType as an exact string, and primaryPayType matters only for "13". For
        // example, "13" with "13_4" gives Pre_Pay_Balance_Bankcard, "13" with any other value
        // gives Pre_Pay_Balance_Newcard, and an unlisted type such as "3" gives an empty string.
        return when (payType) {
            "1" -> "wx"
            "2" -> "alipay"
            "4" -> "Pre_Pay_BankCard"
            "5" -> "Pre_Pay_Balance"
            "8" -> "Pre_Pay_Credit"
            "13" -> if ("13_4" == primaryPayType) "Pre_Pay_Balance_Bankcard" else "Pre_Pay_Balance_Newcard"
            "14" -> "Pre_Pay_SuperPay"
            "12" -> "Pre_Pay_PayAfterUse"
            else -> ""
        }
    }
}
