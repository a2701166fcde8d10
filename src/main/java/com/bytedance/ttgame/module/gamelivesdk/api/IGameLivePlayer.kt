package com.bytedance.ttgame.module.gamelivesdk.api

import android.view.View
import org.json.JSONObject

/**
 * A live-stream player created by the watch service for an RN page: playback control, page type,
 * calls into its web layer, and its events.
 */
interface IGameLivePlayer {

    /** The player's own view, shown inside a PlayerWrapperView. */
    fun getView(): View?

    fun loadUrl(url: String)

    fun play()

    fun pause()

    fun mute()

    fun unMute()

    fun changePageType(type: Int)

    fun stash()

    fun destroy()

    fun invokeJSMethod(name: String, vararg params: String)

    fun addEventListener(listener: EventListener)

    /**
     * Receives the player's named events with their optional data.
     */
    interface EventListener {
        fun onEvent(name: String, data: JSONObject?)
    }
}
