/*
 * Holds the player of the most recently created view and exposes its controls to JavaScript as a
 * React Native module. The simple controls call the player directly on the calling thread and do
 * nothing when no player is held. changePageType, stash and destroy are posted to the main thread,
 * and each runs its optional callback after the player call. destroy also clears the reference, so
 * later calls are ignored until a new view is created.
 */
package com.bytedance.ttgame.module.rn.views.gamelive

import android.os.Handler
import android.os.Looper

import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

object GameLivePlayerModule : ReactContextBaseJavaModule() {

    private val mainHandler = Handler(Looper.getMainLooper())

    var player: IGameLivePlayer? = null

    override fun getName(): String {
        return "GameLivePlayerModule"
    }

    @ReactMethod
    fun loadUrl(url: String) {
        player?.loadUrl(url)
    }

    @ReactMethod
    fun play() {
        player?.play()
    }

    @ReactMethod
    fun pause() {
        player?.pause()
    }

    @ReactMethod
    fun mute() {
        player?.mute()
    }

    @ReactMethod
    fun unMute() {
        player?.unMute()
    }

    @ReactMethod
    fun changePageType(type: Int, callback: Callback?) {
        mainHandler.post {
            player?.changePageType(type)
            callback?.invoke()
        }
    }

    @ReactMethod
    fun stash(callback: Callback?) {
        mainHandler.post {
            player?.stash()
            callback?.invoke()
        }
    }

    @ReactMethod
    fun destroy(callback: Callback?) {
        mainHandler.post {
            player?.destroy()
            callback?.invoke()
            player = null
        }
    }

    @ReactMethod
    fun invokeJSMethod(name: String, data: ReadableArray?) {

        // A null array calls the method with no extra arguments.
        if (data == null) {
            player?.invokeJSMethod(name)
            return
        }

        val currentPlayer = player ?: return

        // ReactArray转换为PrimitiveArray
        val list = arrayListOf<String>()
        for (i in 0 until data.size()) {
            // Null entries become empty strings, so every argument keeps its position.
            list.add(data.getString(i) ?: "")
        }

        currentPlayer.invokeJSMethod(
            name,
            *list.toTypedArray()
        )
    }
}
