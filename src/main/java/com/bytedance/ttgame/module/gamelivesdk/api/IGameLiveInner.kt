/*
 * Marker interface extending IModuleApi that declares no members of its own.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveInner: IModuleApi {
}
