/*
 * Adds a no-argument closeAllLiveView to the watch service.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveWatchServiceV2 :IModuleApi, IGameLiveWatchService{
    fun closeAllLiveView()

}
