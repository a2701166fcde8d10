/*
 * Declares the viewer-side module contract: setting player view sizes, adding and removing voice
 * callbacks, checking and doing initialization with an Activity, creating a player by type,
 * opening the live feed and passing user info to the player.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveWatchService: IModuleApi {
    companion object {
        /**
         * Allowed values for the type argument of createRNTPlayerByType: 1 selects H5, 2 selects
         * native.
         */
        const val PLAYER_TYPE_H5 = 1
        const val PLAYER_TYPE_NATIVE = 2
    }

    /**
     * openId and accessToken are var, so they can be reassigned on an existing instance; the
     * server and role fields are fixed, and all may be null.
     */
    data class UserInfo(
        var openId: String?,
        var accessToken: String?,
        val serverId: Int?,
        val roleId: String?,
        val roleName: String?
    )

    fun playerConfig(floatingViewSize: Float, fullScreenViewSize: Float)

    fun registerVoiceCallback(voiceCallback: VoiceCallback)

    fun unregisterVoiceCallback(voiceCallback: VoiceCallback)

    fun isInited(): Boolean

    fun init(activity: Activity)

    /**
     * 选择当前使用的播放器类型
     */
    fun createRNTPlayerByType(
        context: Context,
        activity: Activity?,
        type: Int): IGameLivePlayer

    /**
     * 显示当前关注开播路
     */
    fun enterGameLiveFeed(context: Context)

    /**
     * 更新授权参数数据至播放器
     */
    fun updateUserInfo(context: Context, userInfo: UserInfo)

    /**
     * 声音复原回调
     */
    interface VoiceCallback {
        // Receives a flag telling whether sound should be turned on.
        fun onVideoConfig(shouldOpenVoice: Boolean)
    }
}
