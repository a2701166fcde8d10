/*
 * Callback for the end of live SDK setup; it passes no result.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface ILiveSDKInitializeCallBack {

    /**
     * 业务侧初始化完成,成功和失败都会回调
     */
    fun onFinish()

}
