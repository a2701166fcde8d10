/*
 * Creates a Lynx card through the event bus's Lynx service wrapper, which wraps the caller's
 * callback together with the start time and scheme. The card is returned only when it reports
 * itself initialized; failures are logged and yield null.
 */
package com.android.ttcjpaysdk.base.h5

import android.content.Context
import android.net.Uri
import com.android.ttcjpaysdk.base.CJPayEventBus
import com.android.ttcjpaysdk.base.adapter.LynxCardAdapter
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback
import org.json.JSONObject

object CJLynxHybridUtils {

    fun createLynxCard(
        context: Context?,
        scheme: String,
        callback: ICJExternalLynxCardCallback? = null
    ): LynxCardAdapter? {
        if (context == null) {
            return null
        }
        val startCreateTime = System.currentTimeMillis()
        val lynxCard = try {
            CJPayEventBus.getInstance().lynxCardServiceWrapper?.createLynxCard(
                context, Uri.parse(scheme),
                LynxCardCallbackWrapper(callback, startCreateTime, scheme)
            )
        } catch (e: Exception) {
            CJPayEventBus.getInstance().log("CJLynxHybridUtils", "createLynxCard", e.message)
            null
        }
        // A missing service wrapper, a thrown exception and an uninitialized card all reach this
        // failure branch.
        if (!(lynxCard?.isInitialized() ?: false)) {
            CJPayEventBus.getInstance()
                .log("CJLynxHybridUtils", "createLynxCard", "lynx容器初始化失败")
            return null
        }
        return lynxCard
    }


    /**
     * Reports the schema and load time under a fixed event name, and swallows any JSON or
     * reporting exception.
     */
    private fun monitorLoadTime(schema: String, loadTime: Long) {
        try {
            JSONObject().apply {
                put("schema", schema)
                put("load_time", loadTime)
                CJPayEventBus.getInstance().report("wallet_rd_lynxcard_load_time", this)
            }
        } catch (e: Exception) {}
    }
}
