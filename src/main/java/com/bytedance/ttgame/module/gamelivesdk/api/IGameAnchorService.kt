/*
 * Anchor-side contract for running a game broadcast. It covers starting and stopping the live
 * stream, either plain or with a GameLiveBroadcastConfig, and recording to a file path with
 * results sent to an IGameLiveRecordStateCallback. Push-state listeners are added and removed in
 * register/unregister pairs. Picture capture can be paused, resumed and queried, and the current
 * room info may be null.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameAnchorService : IModuleApi {

    /**
     * 触发游戏开播
     */
    fun startLive(activity: Activity)

    /**
     * Same start action as startLive, but it also takes a GameLiveBroadcastConfig.
     */
    fun startLiveWithConfig(activity: Activity,gameLiveBroadcastConfig: GameLiveBroadcastConfig)

    /**
     * 停止游戏开播
     */
    fun stopLive(activity: Activity)

    /**
     * 开始游戏录屏
     */
    fun startLiveRecord(activity: Activity, filePathStr: String, gameLiveSDKRecordConfig: GameLiveSdkRecordConfig, recordResultDelegate: IGameLiveRecordStateCallback)

    /**
     * 停止游戏录屏
     */
    fun stopLiveRecord()

    /**
     * 游戏是否正在录屏中
     */
    fun isGameLiveRecording(): Boolean

    /**
     * 注册游戏开播推流状态监听
     */
    fun registerPushStateCallback(livePushCallback: ILivePushCallback)

    /**
     * 是否正在开播中
     */
    fun isBroadcasting(): Boolean

    /**
     * 解绑开播推流状态监听
     */
    fun unRegisterPushStateCallback(livePushCallback: ILivePushCallback)

    /**
     * 告知直播端游戏状态事件
     */
    fun onGameStatusEvent(eventType: Int, roomID: String, owner_roleId: String, owner_serverId: Int)

    /**
     * 暂停开播画面采集
     */
    fun pausePicturePush()

    /**
     * 恢复开播画面采集
     */
    fun resumePicturePush()

    /**
     * 当前是否正在暂停中的状态
     */
    fun isPausingPicturePush(): Boolean

    /**
     * 获取当前直播间信息
     */
    fun currentBroadcastingRoomInfo(): BroadcastingRoomInfo?
}
