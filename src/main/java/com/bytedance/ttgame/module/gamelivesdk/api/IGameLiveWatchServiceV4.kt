/*
 * Adds a third closeAllLiveView overload that also takes a reason string.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveWatchServiceV4 : IModuleApi, IGameLiveWatchServiceV3 {

    fun closeAllLiveView(killProcess: Boolean, reason: String)
}
