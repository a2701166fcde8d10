/*
 * Adds a closeLiveWindow variant with a killProcess flag on top of the V2 audience contract.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameAudienceServiceV3 : IGameAudienceServiceV2, IModuleApi {
    fun closeLiveWindow(killProcess: Boolean)
}
