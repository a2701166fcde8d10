/*
 * Creates Lynx card views through the factory registered on the callback center and reports each
 * card's load time as an analytics event. createLynxCard wraps the caller's callback in one that
 * forwards every event unchanged. The wrapper adds a one-time timing report when the runtime first
 * becomes ready. A null context, a missing factory, a thrown error or an adapter that is not ready
 * all give null.
 */
package com.android.ttcjpaysdk.base.h5

import android.content.Context
import android.net.Uri
import android.view.View
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.adapter.LynxCardAdapter
import com.android.ttcjpaysdk.base.log.CJPayLogger
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback
import org.json.JSONObject

object LynxCardHybridUtils {

    private fun sendLoadTimeEvent(
        schema: String,
        loadTime: Long
    ) {
        // JSON or reporting exceptions are swallowed, so a failed event does not stop
        // onRuntimeReady from reaching the caller.
        try {
            val param = JSONObject().apply {
                put("schema", schema)
                put("load_time", loadTime)
            }
            CJPayCallBackCenter.getInstance().onEvent(
                "wallet_rd_lynxcard_load_time",
                param
            )
        } catch (ignored: Exception) {

        }
    }


    fun createLynxCard(
        context: Context?,
        scheme: String,
        callback: ICJExternalLynxCardCallback? = null
    ): LynxCardAdapter? {
        if (context == null) {
            return null
        }

        // This value is captured and changed by the callback below. The reported time runs from
        // here, before the factory call, to the first onRuntimeReady.
        var startTime = System.currentTimeMillis()

        var cardAdapter: LynxCardAdapter? = null
        try {
            val lynxFactory = CJPayCallBackCenter.getInstance().lynxCardFactory
            if (lynxFactory != null) {
                cardAdapter = lynxFactory.createLynxCard(
                    context,
                    Uri.parse(scheme),
                    object : ICJExternalLynxCardCallback {
                        override fun onLoadSuccess(lynxView: View) {
                            callback?.onLoadSuccess(lynxView)
                        }

                        override fun onLoadFailed(lynxView: View, errMsg: String?) {
                            callback?.onLoadFailed(lynxView, errMsg)
                        }

                        override fun onFallback() {
                            callback?.onFallback()
                        }

                        override fun onFirstScreen(lynxView: View) {
                            callback?.onFirstScreen(lynxView)
                        }

                        override fun onTemplateLoaded(lynxView: View?, isOffline: Boolean) {
                            callback?.onTemplateLoaded(lynxView, isOffline)
                        }

                        override fun onRuntimeReady(lynxView: View) {
                            // A positive value means the event is still unsent.
                            if (startTime > 0) {
                                sendLoadTimeEvent(scheme, System.currentTimeMillis() - startTime)
                                // Zeroing this makes later onRuntimeReady calls forward to the
                                // caller without sending the event again.
                                startTime = 0
                            }
                            callback?.onRuntimeReady(lynxView)
                        }

                        override fun onPageStart(lynxView: View, url: String?) {
                            callback?.onPageStart(lynxView, url)
                        }

                        override fun onReceivedError(lynxView: View, info: String?) {
                            callback?.onReceivedError(lynxView, info)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // A thrown factory error is only logged. cardAdapter stays null, so the check below
            // returns null.
            CJPayLogger.logError("CJLynxHybridUtils", "createLynxCard: " + e.message)
        }

        // A null adapter, such as from a missing factory, and an adapter that is not ready both
        // fail this check.
        if (cardAdapter?.isReady() != true) {
            CJPayLogger.logError("CJLynxHybridUtils", "createLynxCard: lynx容器初始化失败")
            return null
        }

        return cardAdapter
    }
}
