/*
 * Forwards each player event to JavaScript as an onPlayerEvent event on the view's React tag. The
 * event carries the event name and the data serialized as a JSON string.
 */
package com.bytedance.ttgame.module.rn.views.gamelive

import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer
import com.bytedance.ttgame.module.gamelivesdk.api.PlayerWrapperView
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

import org.json.JSONObject

class PlayerEventForwarder(private val context: ThemedReactContext, private val view: PlayerWrapperView) : IGameLivePlayer.EventListener {
    override fun onEvent(name: String, data: JSONObject?) {
        val map = Arguments.createMap()
        // 事件名
        map.putString("name", name)
        // 参数JsonString
        map.putString("params", data?.toString())
        // The params entry is null when the event has no data.
        context.getJSModule(RCTEventEmitter::class.java).receiveEvent(view.id, "onPlayerEvent", map)
    }
}
