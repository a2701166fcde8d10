/*
 * Bridges player events to a floating tool bar. Event 200 creates the bar once inside the popup's
 * video view, and events 102, 103 and 104 become show, play and pause messages on it. Every event
 * still reaches the base plugin.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.util.Log

class FloatVideoToolBarPlugin : BaseVideoPlugin() {
    private var toolBar: FloatVideoToolBar?=null

    /**
     * Creates the bar only once; its button callbacks call removeControllerAt on the host with a
     * fixed code.
     */
    private fun initToolBar() {
        if(toolBar==null){
            toolBar = FloatVideoToolBar()
            toolBar?.inflate3(context, ProfileCardManager.getInstance()?.popup?.videoView)
            toolBar?.listener = object : FloatVideoToolBar.ToolBarListener {
                override fun onFullScreenClick() {
                    host.removeControllerAt(1003)
                }

                override fun onCloseClick() {}

                override fun onPlayStateChanged(isPlaying: Boolean) {
                    // The code sent to the host depends on the new play state.
                    val event = if (isPlaying) 2007 else 2008
                    host.removeControllerAt(event)
                }
            }
        }
    }

    private val tag = "video_FloatVideoToolBarPlugin"
    override fun handleEvent(event: PlayerEvent?): Boolean {
        if (event != null) {
            Log.d(tag, "handleVideoEvent: ${event.state}")
            // Event codes forwarded to the tool bar
            when (event.state) {
                200 -> {
                    initToolBar()

                }
                102 -> {
                    toolBar?.sendShowMessage()

                }
                103 -> {
                    toolBar?.sendPlayMessage()
                }
                104 -> {
                    toolBar?.sendPauseMessage()

                }
            }
        }
        // Runs for every event, handled or not, including null.
        return super.handleEvent(event)
    }

}
