/*
 * Extends the V3 audience contract with startLivePlay3. Its parameters match startLivePlay2,
 * except that an adjustQuality flag is inserted before the listener.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameAudienceServiceV4 : IGameAudienceServiceV3, IModuleApi {
    fun startLivePlay3(
        activity: Activity,
        room: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        adjustQuality: Boolean,
        listener: ILiveWindowCallBack2
    )
}
