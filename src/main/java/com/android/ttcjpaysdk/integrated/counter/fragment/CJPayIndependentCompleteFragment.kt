/*
 * Shows the native payment result page and reports its telemetry. bindViews records the start
 * time, builds a CounterResultPage on the hybrid complete layout and wires two callbacks: one
 * forwards the query-connecting flag to setIsQueryConnecting, the other presses back and logs the
 * tapped button. initActions and initData act on that wrapper only if bindViews already created
 * it. initData hands ShareData.tradeQueryResponse to the wrapper, calls its onStop, logs the page
 * impression and reports the time since bindViews. Both event builders read the same ShareData
 * response and share appendBizCommonParams for the project label and voucher options.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.json.JsonMarker
import com.android.ttcjpaysdk.base.json.JsonUtils
import com.android.ttcjpaysdk.base.mvp.mvp.BaseModel
import com.android.ttcjpaysdk.base.mvp.mvp.BasePresenter
import com.android.ttcjpaysdk.base.mvp.mvp.BaseView
import com.android.ttcjpaysdk.integrated.counter.R
import com.android.ttcjpaysdk.integrated.counter.beans.ShareData
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryResponse
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils
import com.android.ttcjpaysdk.integrated.counter.wrapper.CounterPageWrapper
import com.android.ttcjpaysdk.integrated.counter.wrapper.CounterResultPage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class CJPayIndependentCompleteFragment : CommonFragment<BasePresenter<BaseModel, BaseView>>() {
    /**
     * Set in bindViews. It starts at 0, so if initData ran before bindViews, the reported load
     * time would be the whole currentTimeMillis value.
     */
    private var startTime = 0L

    /**
     * Null until bindViews runs. Every use goes through a null check, so calls made before that do
     * nothing.
     */
    var wrapper: CounterResultPage? = null

    /**
     * Returns no model; page data is read from ShareData instead.
     */
    override fun getModel(): BaseModel? {
        return null
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_complete_layout
    }

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
    }

    override fun bindViews(contentView: View) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(contentView), this, changeQuickRedirect, false, "12d1e732bee01cbd26e5d0249e2c4826")
        if (patchRes != null) {
            return
        }
        startTime = System.currentTimeMillis()
        val wrapperTemo = CounterResultPage(contentView, R.layout.cj_pay_fragment_integrated_full_screen_hybrid_complete_layout)
        wrapper = wrapperTemo
        // Only the flag is forwarded; the fragment's setIsQueryConnecting decides what it means.
        wrapperTemo.resultCallback = (object : CounterPageWrapper.BooleanCallback {
            // This is a separate field from the companion's. Inside this object the unqualified
            // name resolves here, so the patch call below reads this field.
            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onResult(isConnecting: Boolean) {
                val patchRes = PatchProxy.proxy(arrayOf<Any?>(if (isConnecting) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "65bd1d0bd62f21f9cfd28ba9ccbb28ee")
                if (patchRes != null) {
                    return
                }
                this@CJPayIndependentCompleteFragment.setIsQueryConnecting(isConnecting)
            }
        })
        val temp = this.wrapper
        if (temp != null) {
            // This callback handles result-page buttons: it goes back through the activity when
            // one is attached, then logs the button.
            temp.textCallback = (object : CounterPageWrapper.StringCallback {
                private var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onResult(buttonName: String) {
                    val patchRes = PatchProxy.proxy(arrayOf<Any?>(buttonName), this, this.changeQuickRedirect, false, "caa4672d6c9382889e968cb95c2a9d6b")
                    if (patchRes != null) {
                        return
                    }
                    // getActivity is null when the fragment is detached. The back press is then
                    // skipped, but the event is still logged.
                    val activity = this@CJPayIndependentCompleteFragment.getActivity()
                    if (activity != null) {
                        activity.onBackPressed()
                    }
                    // buttonName is reported as button_name. Logging runs after onBackPressed, and
                    // wrapper and ShareData are still read then.
                    this@CJPayIndependentCompleteFragment.logResultPageAction(buttonName)
                }
            })
        }
    }

    override fun initActions(contentView: View) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(contentView), this, changeQuickRedirect, false, "1f77fc3655a2844ec36491a5727c38a9")
        if (patchRes != null) {
            return
        }
        // Calls the wrapper's onPause during action setup. This is skipped if bindViews has not
        // created the wrapper.
        val temp = this.wrapper
        if (temp != null) {
            temp.onPause()
        }
    }

    override fun initData() {
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0e91c6c7d6efcfeae7cae7e26f6e197a")
        if (patchRes != null) {
            return
        }
        val temp = this.wrapper
        if (temp != null) {
            // counterData is assigned before onStop, so the wrapper already holds the response
            // when onStop runs.
            temp.counterData = ShareData.tradeQueryResponse
        }
        val temp2 = this.wrapper
        if (temp2 != null) {
            temp2.onStop()
        }
        // The impression is logged after the wrapper is fed. Load time is the span from bindViews
        // to here: start 1000 ms and now 1250 ms gives 250.
        logResultPageImp()
        monitorLoadTime(System.currentTimeMillis() - startTime)
    }

    private fun logResultPageImp() {
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "cb63cc5d7f8696188c0c05d43bddfa32")
        if (patchRes != null) {
            return
        }
        val eventJson: JSONObject = JSONObject()
        try {
            // Component names are joined with commas, so names a, b, c give "a,b,c". The comma
            // test checks the builder's length, so after an empty first name the next one is added
            // without a leading comma.
            val componentNames: StringBuilder = StringBuilder()
            val tradeQueryResponse: TradeQueryResponse? = ShareData.tradeQueryResponse
            if (tradeQueryResponse != null) {
                val data: TradeQueryResponse.TradeQueryResponseBizContent? = tradeQueryResponse.data
                if (data != null) {
                    val pageInfo: TradeQueryResponse.TradeResultPageInfo? = data.result_page_info
                    if (pageInfo != null) {
                        for (component in pageInfo.dynamic_components) {
                            if (componentNames.length == 0) {
                                componentNames.append(component.name)
                            } else {
                                componentNames.append("," + component.name)
                            }
                        }
                        // These keys are set only when pageInfo exists; without it the event
                        // carries just the common params.
                        eventJson.put("dynamic_components", componentNames.toString())
                        eventJson.put("dynamic_data", pageInfo.dynamic_data)
                    }
                }
            }
            // This call sits inside the try. An exception while reading components skips the
            // project and voucher fields, but the event is still tracked below with whatever was
            // put.
            appendBizCommonParams(eventJson)
        } catch (e2: Exception) {
        }
        CounterUtils.CounterDeviceUtils.trackEvent("wallet_cashier_result_page_imp", eventJson)
    }

    private fun logResultPageAction(buttonName: String) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(buttonName), this, changeQuickRedirect, false, "3441a852d61ee158f33925bd46e7330a")
        if (patchRes != null) {
            return
        }
        val eventJson: JSONObject = JSONObject()
        try {
            eventJson.put("button_name", buttonName)
            // These extras are collected separately and stored as a string under button_extra, not
            // as a nested object.
            val buttonExt: JSONObject = JSONObject()
            try {
                val temp = this.wrapper
                // False when bindViews never created the wrapper.
                var isExpanded: Boolean
                if (temp != null) {
                    isExpanded = temp.isScrollExpanded()
                } else {
                    isExpanded = false
                }
                buttonExt.put("components_action", isExpanded)
                var buttonInfo: String? = null
                var urlStr: String? = null
                val tradeQueryResponse: TradeQueryResponse? = ShareData.tradeQueryResponse
                if (tradeQueryResponse != null) {
                    val data: TradeQueryResponse.TradeQueryResponseBizContent? = tradeQueryResponse.data
                    if (data != null) {
                        val pageInfo: TradeQueryResponse.TradeResultPageInfo? = data.result_page_info
                        buttonInfo = JsonUtils.toJson(pageInfo?.button_info as JsonMarker?).toString()
                        // return_url is used when it is non-empty; otherwise return_scheme is
                        // used, even if that is empty or null.
                        if (!TextUtils.isEmpty(data.return_url)) {
                            urlStr = data.return_url
                        } else {
                            urlStr = data.return_scheme
                        }
                    }
                }
                // JSONObject.put with a null value removes the key, so button_info and url are
                // absent when the response or its data is missing.
                buttonExt.put("button_info", buttonInfo)
                buttonExt.put("url", urlStr)
            } catch (e: Exception) {
            }
            // If the inner block fails, buttonExt keeps whatever it already holds, and it is still
            // stringified and sent.
            eventJson.put("button_extra", buttonExt.toString())
            appendBizCommonParams(eventJson)
        } catch (e2: Exception) {
        }
        CounterUtils.CounterDeviceUtils.trackEvent("wallet_cashier_result_page_action", eventJson)
    }

    /**
     * Adds the fixed project label and the voucher options. options is null when any link in the
     * response chain is null.
     */
    private fun appendBizCommonParams(eventJson: JSONObject) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(eventJson), this, changeQuickRedirect, false, "ce529b9e6a97e9d3c9b7012cd6dbbc8b")
        if (patchRes != null) {
            return
        }
        try {
            eventJson.put("project", "native支付结果页")
            val options: TradeQueryResponse.TradeVoucherOptions? = ShareData.tradeQueryResponse?.data?.result_page_info?.voucher_options
            eventJson.put("voucher_options", JsonUtils.toJson(options as JsonMarker?))
        } catch (e: Exception) {
        }
    }

    /**
     * The duration is in milliseconds and goes through CJPayCallBackCenter rather than trackEvent.
     * A JSON failure drops the event without any report.
     */
    private fun monitorLoadTime(time: Long) {
        val patchRes = PatchProxy.proxy(arrayOf<Any?>(java.lang.Long.valueOf(time)), this, changeQuickRedirect, false, "76a1e4b7111d517e01b7e58b3222494d")
        if (patchRes != null) {
            return
        }
        try {
            val params: JSONObject = JSONObject()
            params.put("time", time)
            CJPayCallBackCenter.getInstance().onEvent("wallet_rd_independent_complete_load_time", params)
        } catch (e: Exception) {
        }
    }

    /**
     * Passes through to CommonFragment's onDestroyView after the patch check.
     */
    override fun onDestroyView() {
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "7cd8dd8ae5de7980d2b9c1f847ad595b")
        if (patchRes != null) {
            return
        }
        super.onDestroyView()
    }

    /**
     * Required by CommonFragment; nothing is refreshed here.
     */
    override fun refreshData() {
    }

    /**
     * Public entry for releasing the wrapper's Lynx cards. It does nothing before bindViews.
     */
    fun releaseLynxCards() {
        val patchRes = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "9e5a08f0c6b4defc5a6d2a165b1e64f7")
        if (patchRes != null) {
            return
        }
        val temp = this.wrapper
        if (temp != null) {
            temp.releaseLynxCards()
        }
    }

    companion object {
        /**
         * Static hook slot for the fragment's own methods; the two callback objects use their own
         * fields instead.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
