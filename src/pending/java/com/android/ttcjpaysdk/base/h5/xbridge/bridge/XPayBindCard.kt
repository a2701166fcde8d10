/*
 * Handles the "ttcjpay.bindCard" bridge call by filling a shared host config from the request and
 * then starting one of three card-binding flows, chosen by bind_type. callNative copies the
 * context, risk info, app id and merchant id into hostInfo. Each flow then serializes hostInfo
 * into its request and gets the activity again from hostInfo.context, so callNative's copying has
 * to happen before any flow runs. The two normal-bind flows build a NormalBindCardBean for
 * ICJPayNormalBindCardService. The union-pay flow first subscribes two event observers, then
 * either creates a sign order or submits order data the page already supplied.
 */
package com.android.ttcjpaysdk.base.h5.xbridge.bridge

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.android.ttcjpaysdk.base.CJPayCashDeskConfig
import com.android.ttcjpaysdk.base.eventbus.EventBusHelper
import com.android.ttcjpaysdk.base.h5.utils.CJPayXBridgeUtils
import com.android.ttcjpaysdk.base.h5.xbridge.base.IXPayBaseMethod
import com.android.ttcjpaysdk.base.ktextension.getActivity
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.IUnionPayBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager
import com.android.ttcjpaysdk.base.settings.abtest.CJPayABExperimentKeys
import com.android.ttcjpaysdk.base.ui.Utils.CJPayLoadingHelper
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.bindCard")
class XPayBindCard: IXPayBaseMethod() {

    private val name = "ttcjpay.bindCard"
    /**
     * There is one config per bridge instance, and every call overwrites its fields instead of
     * making a new one. A later call therefore replaces, not merges, what an earlier call stored.
     */
    private val hostInfo = CJPayCashDeskConfig()


    override fun getName(): String {
        return name
    }

    override fun callNative(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        val riskInfo = CJPayXBridgeUtils.convertJsonToMap(params.optJSONObject("riskInfoParams"))

        hostInfo.context = context
        hostInfo.riskInfoParams = riskInfo
        // optString returns "" for a missing key, so appId and merchantId become empty strings,
        // never null.
        hostInfo.appId = params.optString("app_id")
        hostInfo.merchantId = params.optString("merchant_id")

        val activity = context.getActivity()
        // Only a host that is an AppCompatActivity goes on. Any other host returns silently, and
        // the callback is never invoked, so the page gets no reply.
        if (activity == null || activity !is AppCompatActivity) {
            return
        }
        // A missing or unknown bind_type (for example "" from optString) matches no branch, so the
        // call ends with no flow started and no callback.
        when (params.optString("bind_type")) {
            "quickBindCard" -> {
                gotoQuickBindCard(params.optJSONObject("card_info"), callback)
            }

            "unionPayBindCardFromFirstPage" -> {
                val createOrderData = params.optJSONObject("create_order_data")
                // need_loading stays a string, and only the exact value "1" shows a loader later.
                // delay_on_success defaults to 0 when absent.
                val needLoading = params.optString("need_loading")
                unionPayBindCard(
                    createOrderData,
                    needLoading,
                    params.optInt("delay_on_success"),
                    callback
                )
            }

            "bindCardHomePage" -> {
                gotoCardBinPage(callback)
            }

            "unionPayBindCard" -> {
                // Leaves createOrderData null, so unionPayBindCard creates a fresh sign order
                // instead of submitting page-supplied data.
                unionPayBindCard(callback = callback)
            }
        }

    }

    private fun gotoCardBinPage(callback: ICJPayXBridgeCallback?) {
        // 跳转绑卡
        val bindCardService =
            CJPayServiceManager.getInstance().getIService(ICJPayNormalBindCardService::class.java)
                    as? ICJPayNormalBindCardService
        bindCardService?.let { service ->

            val module = NormalBindCardBean()
            module.needAuthGuide = false
            // Uses the fixed "wallet_bcard_manage" source when the bind-card promotion experiment
            // returns "default", and otherwise the source from settings. gotoQuickBindCard repeats
            // this same rule.
            module.source =
                if (TextUtils.equals(CJPayABExperimentKeys.getBindCardPromotion().value(true), "default")) {
                    "wallet_bcard_manage"
                } else {
                    CJPaySettingsManager.getInstance().cjPayJhInfo.source
                }
            module.bizOrderType = "card_sign"
            module.bindSourceType = 4 // 钱包我的银行卡绑卡
            module.isCardBinAutoFocus = true
            // The snapshot is taken here, so it holds whatever callNative last wrote into
            // hostInfo.
            module.hostInfoJSON = CJPayCashDeskConfig.toJsonString(hostInfo)
            module.isFront = true
            module.type = ICJPayNormalBindCardService.SourceType.MyBindCard

            // If the context yields no activity, the bean is built but no bind process starts and
            // the callback is never reached.
            hostInfo.context?.getActivity()?.let { activity ->
                service.startBindCardProcess(
                    activity,
                    ICJPayNormalBindCardService.BindCardType.TYPE_MY_BANK_CARD,
                    module,
                    GotoCardBinPageCallback(service, module, callback)
                )
            }
        }
    }

    private fun unionPayBindCard(
        createOrderData: JSONObject? = null,
        needLoading: String = "0",
        delayFinishMillis: Int = 0,
        callback: ICJPayXBridgeCallback?
    ) {
        // 云闪付绑卡能力
        val unionPayBindCardService = CJPayServiceManager.getInstance().getIService(
            IUnionPayBindCardService::class.java) as? IUnionPayBindCardService
        // A missing union-pay service or activity makes this a no-op with no callback.
        unionPayBindCardService?.let { service ->
            hostInfo.context?.getActivity()?. let { activity ->
                EventBusHelper.subscribe(UnionPayActivityObserver(activity))
                // Both observers are subscribed before any request is sent. A new pair is
                // subscribed on every call, each holding this call's callback and options.
                EventBusHelper.subscribe(
                    UnionPayEventObserver(
                        service,
                        this@XPayBindCard,
                        callback,
                        createOrderData,
                        needLoading,
                        delayFinishMillis
                    )
                )
                // Without page data, the service creates the sign order itself, and the callback
                // object carries the page callback and the original options.
                if (createOrderData == null) {
                    service.createUnionPaySignOrderForBindCard(
                        activity,
                        UnionPaySignOrderForBindCardCallback(
                            service, this@XPayBindCard, callback,
                            createOrderData, needLoading, delayFinishMillis
                        ),
                        CJPayCashDeskConfig.toJsonString(hostInfo)
                    )
                } else {
                    val sign_card_map = createOrderData.optJSONObject("sign_card_map")
                    val busi_authorize_info = createOrderData.optJSONObject("busi_authorize_info")
                    val union_pay_voucher = createOrderData.optJSONObject("union_pay_voucher")

                    // The loader is shown only for "1", and is skipped when one is already
                    // visible, so repeated calls don't stack loaders.
                    if (needLoading == "1" && !CJPayLoadingHelper.isLoadingShowing(activity)) {
                        CJPayLoadingHelper.showLoading(activity)
                    }
                    // UnionPaySignOrderCallback is passed without arguments, so in this branch the
                    // page callback is held only by the UnionPayEventObserver subscribed above.
                    service.createUnionPaySignOrder(
                        activity, sign_card_map, busi_authorize_info, union_pay_voucher,
                        delayFinishMillis, UnionPaySignOrderCallback, CJPayCashDeskConfig.toJsonString(hostInfo)
                    )
                }

            }
        }
    }

    /**
     * Same bean setup as the card-bin page, except that card_info becomes bankItemInfo,
     * bindSourceType is 5, card-bin autofocus is not set, and the quick-bind card list type is
     * used.
     */
    private fun gotoQuickBindCard(cardInfo: JSONObject?, callback: ICJPayXBridgeCallback?) {
        val bindService =
            CJPayServiceManager.getInstance().getIService(ICJPayNormalBindCardService::class.java) as? ICJPayNormalBindCardService
        bindService?.let { service ->
            val module = NormalBindCardBean()
            module.bankItemInfo = cardInfo
            module.needAuthGuide = false
            module.source =
                if (TextUtils.equals(CJPayABExperimentKeys.getBindCardPromotion().value(true), "default")) {
                    "wallet_bcard_manage"
                } else {
                    CJPaySettingsManager.getInstance().cjPayJhInfo.source
                }
            module.bizOrderType = "card_sign"
            module.bindSourceType = 5 // 一键绑卡
            module.hostInfoJSON = CJPayCashDeskConfig.toJsonString(hostInfo)
            module.isFront = true
            module.type = ICJPayNormalBindCardService.SourceType.MyBindCard

            hostInfo.context?.getActivity()?.let { activity ->
                service.startBindCardProcess(
                    activity,
                    ICJPayNormalBindCardService.BindCardType.TYPE_QUICK_BIND_CARD_LIST,
                    module,
                    GotoQuickBindCardCallback(service, module, callback)
                )
            }
        }
    }
}
