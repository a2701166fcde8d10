package com.android.ttcjpaysdk.base.adapter

import android.net.Uri
import android.view.View
import com.android.ttcjpaysdk.base.service.ICJExternalLivePluginCallback

/**
 * Wraps one lynx card view. Data goes in through loadSchema, updateParams and setData, and events
 * go out through sendEvent.
 */
interface LynxCardAdapter {

    /**
     * 获取视图
     * @return View 返回的视图
     */
    fun getView(): View

    /**
     * 访问lynxcard地址，并设置参数
     * @param uri lynxcard地址
     * @param initData 初始化参数
     */
    fun loadSchema(uri: Uri?, initData: Map<String, Any>? = null)

    /**
     * 发送事件
     * @param name 事件名称
     * @param params 携带的参数
     */
    fun sendEvent(name: String, params: Map<String, Any>)

    /**
     * 更新参数
     * @param params 更新的参数
     */
    fun updateParams(params: Map<String, Any>)

    /**
     * 设置数据
     * @param key 设置的key（不能为空）
     * @param value 设置的value
     */
    fun <T : Any> setData(key: String, value: T)

    /**
     * 设置回调
     * 参考 ICJExternalLivePluginCallback
     * @param pluginCallback 回调
     */
    fun setPluginCallback(pluginCallback: ICJExternalLivePluginCallback)

    /**
     * 销毁
     */
    fun destroy()

    /**
     * 是否已就绪
     */
    fun isReady(): Boolean
    /**
     * Returns the name that identifies this card.
     */
    fun getCardName(): String
}
