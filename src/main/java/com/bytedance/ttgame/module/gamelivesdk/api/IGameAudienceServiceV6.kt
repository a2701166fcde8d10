/*
 * Tops the audience-service chain from V2 through V6, so any class implementing this interface
 * must supply every method from all of them. Its three start methods share one parameter list.
 * They differ only in name and in the first argument: startLiveActivity takes a Context where the
 * other two take an Activity. moveFloatingWindow takes the target X and Y positions.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameAudienceServiceV6 : IGameAudienceServiceV5, IModuleApi {

    fun startLiveOverlay(
        activity: Activity,
        roomId: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        adjustQuality: Boolean,
        listener: ILiveWindowCallBack2
    )

    fun moveFloatingWindow(moveToX : Int, moveToY : Int)

    fun startLivePlayWindow(
        activity: Activity,
        roomId: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        adjustQuality: Boolean,
        listener: ILiveWindowCallBack2
    )

    fun startLiveActivity(
        context: Context,
        roomId: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        adjustQuality: Boolean,
        listener: ILiveWindowCallBack2
    )
}
