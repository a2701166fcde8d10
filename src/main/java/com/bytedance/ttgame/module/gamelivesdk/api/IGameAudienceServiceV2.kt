/*
 * Declares the second audience-service contract. It keeps everything from IGameAudienceService,
 * adds a play entry that reports through the richer ILiveWindowCallBack2, and adds an unbind call
 * that needs only a Context.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameAudienceServiceV2 : IGameAudienceService, IModuleApi {
    fun startLivePlay2(
        activity: Activity,
        room: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        listener: ILiveWindowCallBack2
    )

    fun unBindLiveWindowService(context: Context)
}
