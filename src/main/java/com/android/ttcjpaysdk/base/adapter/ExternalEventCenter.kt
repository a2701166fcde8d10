package com.android.ttcjpaysdk.base.adapter

import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback

/**
 * Forwards a named event with its payload to the lynx card element identified by targetElementId;
 * the callback may be null.
 */
interface ExternalEventCenter {
    /**
     * ### 通知lynxcard的接口
     * @param eventName lynxcard定义触发的事件名称
     * @param targetElementId lynxcard定义触发的事件的目标元素id
     * @param payload 携带的参数
     * @param lynxEventCallback 结果回调（参考ICJExternalEventCenterCallback）
     *
     */
    fun dispatchEvent(
        eventName: String,
        targetElementId: Long,
        payload: String,
        lynxEventCallback: ICJExternalEventCenterCallback?
    )
}
