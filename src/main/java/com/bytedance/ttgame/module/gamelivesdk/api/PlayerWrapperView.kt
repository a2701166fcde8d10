package com.bytedance.ttgame.module.gamelivesdk.api

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The view an RN page places for a live player. The real player comes later through setPlayer;
 * until then the URL and event listeners given to the wrapper are kept and handed on when it
 * arrives. Every other call goes to the current player, and does nothing without one.
 */
class PlayerWrapperView(context: Context) : FrameLayout(context), IGameLivePlayer {

    private var player: IGameLivePlayer? = null
    private var pendingUrl: String? = null
    private val listeners = mutableListOf<IGameLivePlayer.EventListener>()

    fun setPlayer(newPlayer: IGameLivePlayer) {
        if (newPlayer === player) return
        player?.let { old ->
            old.getView()?.let { removeView(it) }
            old.destroy()
        }
        player = newPlayer
        newPlayer.getView()?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        listeners.forEach { newPlayer.addEventListener(it) }
        pendingUrl?.let {
            pendingUrl = null
            newPlayer.loadUrl(it)
        }
    }

    override fun getView(): View = this

    override fun loadUrl(url: String) {
        val current = player
        if (current == null) pendingUrl = url else current.loadUrl(url)
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun mute() {
        player?.mute()
    }

    override fun unMute() {
        player?.unMute()
    }

    override fun changePageType(type: Int) {
        player?.changePageType(type)
    }

    override fun stash() {
        player?.stash()
    }

    override fun destroy() {
        player?.let { current ->
            current.getView()?.let { removeView(it) }
            current.destroy()
        }
        player = null
        listeners.clear()
    }

    override fun invokeJSMethod(name: String, vararg params: String) {
        player?.invokeJSMethod(name, *params)
    }

    override fun addEventListener(listener: IGameLivePlayer.EventListener) {
        listeners.add(listener)
        player?.addEventListener(listener)
    }
}
