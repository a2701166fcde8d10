/*
 * Extends ILiveWindowCallBack with one more event, so implementers must also handle every
 * inherited event.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

interface ILiveWindowCallBack2 : ILiveWindowCallBack {
    // 直播全屏显示
    fun onFullScreenShow()
}
