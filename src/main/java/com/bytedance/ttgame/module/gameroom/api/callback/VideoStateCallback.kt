/*
 * Listener interface that implementers use to receive per-video events keyed by string index, plus
 * integer state, action and error reports.
 */
package com.bytedance.ttgame.module.gameroom.api.callback

interface VideoStateCallback {

    fun onPrePlay(videoIndex: String)

    fun onNextPlay(videoIndex: String)

    /**
     *视频播放状态
     */
    fun onVideoState(state: Int)

    /**
     *视频退出 进入动作
     */
    fun onVideoAction(action: Int)

    fun onError(videoIndex: String, code: Int, msg: String)
}
