/*
 * Receives player window events: floating view shown or dismissed, and full screen closed.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface ILiveWindowCallBack {

    /**
     * 播放器小窗关闭, 用户手动点击
     */
    fun onFloatingViewDismiss()

    /**
     * 播放器小窗显示
     */
    fun onFloatingViewShow()

    /**
     * 全屏关闭返回
     */
    fun onFullScreenClose()
}
