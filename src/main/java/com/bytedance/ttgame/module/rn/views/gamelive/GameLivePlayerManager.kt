/*
 * Exposes PlayerWrapperView to React Native as a native view. Each created view is stored in
 * GameLivePlayerModule, so only the most recently created view receives the module's commands.
 * Each view also gets a PlayerEventForwarder, which turns player events into onPlayerEvent
 * bubbling events. The type prop builds a player through GameLivePlayerFactory and attaches it to
 * the view, while the source prop loads a URL or resumes playback.
 */
package com.bytedance.ttgame.module.rn.views.gamelive

import com.bytedance.ttgame.module.gamelivesdk.api.PlayerWrapperView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

import gsdk.impl.rncore.DEFAULT.GameLivePlayerFactory

class GameLivePlayerManager : SimpleViewManager<PlayerWrapperView>() {

    companion object {
        private const val REACT_CLASS = "RNTGameLivePlayer"
        private const val NATIVE_EVENT_NAME = "onPlayerEvent"
        private const val JS_EVENT_NAME = "onPlayerEvent"
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(context: ThemedReactContext): PlayerWrapperView {
        val view = PlayerWrapperView(context)

        // 保存播放器引用，供其他地方使用
        GameLivePlayerModule.player = view

        // 监听player事件回调
        view.addEventListener(PlayerEventForwarder(context, view))

        return view
    }

    /**
     * Maps the native event name to its JS prop for the bubbling phase. Both names are
     * onPlayerEvent, which is the name PlayerEventForwarder emits.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return mapOf(
                NATIVE_EVENT_NAME to mapOf(
                        "phasedRegistrationNames" to mapOf(
                                "bubbled" to JS_EVENT_NAME,
                        )
                )
        ).toMutableMap()
    }


    @ReactProp(name = "source")
    fun setUrl(view: PlayerWrapperView, url: String?) {

        // 如果url为empty或null时，播放已经保存的url
        if (url.isNullOrEmpty()) {
            view.play()
        } else {
            view.loadUrl(url)
        }
    }

    @ReactProp(name = "type")
    fun setType(view: PlayerWrapperView, type: Int) {

        // The current activity is passed only when the view's context is a ThemedReactContext;
        // otherwise null is passed.
        val player = GameLivePlayerFactory.createPlayer(
            view.context,
            (view.context as? ThemedReactContext)?.currentActivity,
            type
        )

        view.setPlayer(player)
    }
}
