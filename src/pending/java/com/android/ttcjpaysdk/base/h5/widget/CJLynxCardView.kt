/*
 * Hosts a Lynx card inside a FrameLayout and manages the card adapter's lifecycle. bind releases
 * any earlier card, creates a new adapter, adds its view so it fills this frame, subscribes to two
 * front-end events keyed by the card's container id, and then loads the schema. The height event
 * resizes the card view and reports the time elapsed since bind began. Exceptions raised while
 * binding are reported through trackError instead of being thrown.
 */
package com.android.ttcjpaysdk.base.h5.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.ttcjpaysdk.base.CJPayCallBackCenter
import com.android.ttcjpaysdk.base.adapter.CJPayEventCenter
import com.android.ttcjpaysdk.base.adapter.LynxCardAdapter
import com.android.ttcjpaysdk.base.h5.CJLynxHybridUtils
import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback
import org.json.JSONObject

/**
 *
 * @desc 承载lynxCard的视图，内部管理LynxCard的生命周期
 */
class CJLynxCardView : FrameLayout {

    /**
     * Null before the first bind, after release, or when createLynxCard returns null.
     */
    private var adapter: LynxCardAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 加载lynxCard
     * @param schema lynx页面的链接
     * @param initialData 初始化的lynxCard入参，若前端不需要传递数据，可不写
     * @param cardCallback 加载lynxCard相关的回调监听，若不需要回调，可不写
     * @param eventCallback 此函数内部监听两个前端事件，cj_set_component_height，改变hostView高度；另外cj_component_action会抛给外面connector监听
     */
    fun bind(
        schema: String,
        initialData: Map<String, Any?>? = null,
        cardCallback: ICJExternalLynxCardCallback? = null,
        eventCallback: ICJExternalEventCenterCallback? = null
    ) {
        // The old adapter is released and its view removed before the new card replaces it, so
        // repeated binds do not stack views.
        release()
        removeAllViews()
        // The timing starts before the card is created, so load_time covers creation, subscription
        // and loading. For example, a bind at 1000 ms followed by a height event at 1350 ms
        // reports 350.
        val startTime = System.currentTimeMillis()
        adapter = CJLynxHybridUtils.createLynxCard(context, schema, cardCallback)
        adapter?.let {
            try {
                val view = it.getView()
                if (view != null) {
                    val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    addView(view, lp)

                    // A null container id becomes an empty string, and both subscriptions are then
                    // keyed by it.
                    val cardId = it.getContainerId() ?: ""
                    val successSubscribeTime = System.currentTimeMillis()
                    // Both subscriptions are registered before load is called.
                    CJPayCallBackCenter.getInstance().getEventCenter()?.subscribe(
                        cardId,
                        successSubscribeTime,
                        "cj_set_component_height",
                        object : ICJExternalEventCenterCallback {
                            override fun onReceiveEvent(eventName: String, params: Map<String, Any?>?) {
                                // Resize the card to the height reported by the front end
                                val newHeight = (params?.get("height") as? Number)?.toInt() ?: return
                                view.layoutParams = view.layoutParams.apply { height = newHeight }
                                // This runs on every height event, not only the first one.
                                monitorLoadTime(schema, System.currentTimeMillis() - startTime)
                            }
                        }
                    )
                    // The wrapper is registered even when eventCallback is null; in that case
                    // cj_component_action events are dropped.
                    registerSubscriber(cardId, System.currentTimeMillis(), "cj_component_action", eventCallback)
                    it.load(Uri.parse(schema), initialData)
                }
            } catch (e: Exception) {
                // Only the exception message is logged. Any view added before the failure stays
                // attached.
                CJPayCallBackCenter.getInstance().trackError("CJLynxCardView", "bind", e.message)
            }
        }
    }

    /**
     * Calling this again after the adapter is gone does nothing.
     */
    fun release() {
        adapter?.release()
        adapter = null
    }

    private fun registerSubscriber(cardId: String, time: Long, eventName: String, eventCallback: ICJExternalEventCenterCallback?) {
        CJPayCallBackCenter.getInstance().getEventCenter()?.subscribe(
            cardId,
            time,
            eventName,
            object : ICJExternalEventCenterCallback {
                override fun onReceiveEvent(eventName: String, params: Map<String, Any?>?) {
                    eventCallback?.onReceiveEvent(eventName, params)
                }
            }
        )
    }

    /**
     * The second parameter receives the elapsed milliseconds since bind, not a clock time.
     * Failures in building or sending the event are swallowed so that reporting cannot interrupt
     * the resize.
     */
    private fun monitorLoadTime(schema: String, currentTime: Long) {
        try {
            val data = JSONObject().apply {
                put("schema", schema)
                put("load_time", currentTime)
            }
            CJPayCallBackCenter.getInstance().trackEvent("wallet_rd_lynxcard_view_load_time", data)
        } catch (ex: Exception) {
        }
    }
}
