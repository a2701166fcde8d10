/*
 * Adds a call to the V4 audience contract that sets the play window's width, height and padding.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameAudienceServiceV5 : IGameAudienceServiceV4, IModuleApi {
    fun setPlayWindowSize(width: Int, height: Int, padding: Int)
}
