/*
 * Extends the watch chain with window and activity entries to a room identified by string ids,
 * plus floating-window moves. Both show methods default iframeUrl to an empty string, and
 * implementations inherit that default.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveWatchServiceV5 : IModuleApi, IGameLiveWatchServiceV4 {

    fun showLiveWindowPage(
        activity: Activity,
        roomId: String,
        platformId: String,
        modelId: String,
        iframeUrl: String = ""
    )

    fun showLiveActivityPage(
        context: Context,
        roomId: String,
        platformId: String,
        modelId: String,
        iframeUrl: String = ""
    )

    fun moveFloatingWindow(moveToX: Int, moveToY: Int)
}
