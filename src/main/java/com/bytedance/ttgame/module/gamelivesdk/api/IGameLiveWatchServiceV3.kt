/*
 * Overloads closeAllLiveView with a killProcess flag, so implementers must provide both forms.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveWatchServiceV3 : IModuleApi, IGameLiveWatchServiceV2 {
    fun closeAllLiveView(killProcess: Boolean)
}
