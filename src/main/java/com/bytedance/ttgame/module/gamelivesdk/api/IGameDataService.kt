/*
 * Contract for checking Aweme authorization with a schema and for reporting GameStateEvent
 * objects.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameDataService : IModuleApi {
    fun checkAwemeAuth(activity: Activity, schema: String, awemeAuthCheckedCallback: IAwemeAuthCheckedCallback)

    fun reportGameStateEvent(gameStateEvent: GameStateEvent)
}
