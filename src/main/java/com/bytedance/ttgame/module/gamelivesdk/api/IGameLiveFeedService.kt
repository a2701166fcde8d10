/*
 * Declares a one-method module API whose entry into the live feed needs only a Context.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

/*
    沉浸式播放服务接口
 */
interface IGameLiveFeedService: IModuleApi {

    fun enterGameLiveFeed(context: Context)
}
