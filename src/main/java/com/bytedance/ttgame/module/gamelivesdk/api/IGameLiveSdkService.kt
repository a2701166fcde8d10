/*
 * Gathers the full live SDK surface behind one module API. It covers initialization and feature
 * checks, live windows and room lists, broadcasting with push-state and auth callbacks, screen
 * recording, and picture-push pausing. Registering a revoke-auth callback returns an (Activity) ->
 * Unit function. getGameLiveRoomList defaults pageCount to 10; implementations inherit that
 * default and cannot redeclare it. Because the callback parameter comes after pageCount,
 * positional calls must supply pageCount.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveSdkService : IModuleApi {

    fun getGameLiveSdkVersion(): String

    /**
     * The shorter overload leaves out the logExtra map; otherwise both overloads take the same
     * Activity, config and callback.
     */
    fun initializeGameLiveSdk(activity: Activity, gameLiveSdkInitConfig: GameLiveSDKInitConfig, callBack: ILiveSDKInitializeCallBack)

    fun initializeGameLiveSdk(activity: Activity, gameLiveSdkInitConfig: GameLiveSDKInitConfig, logExtra: Map<String, String>, callBack: ILiveSDKInitializeCallBack)

    /**
     * Deprecated at the default warning level, so existing callers still compile. The same holds
     * for shutdownGameLiveSdk and isGameLiveSdkLaunched below.
     */
    @Deprecated(message = "317版本废弃")
    fun launchGameLiveSdk(activity: Activity)

    @Deprecated(message = "317版本废弃")
    fun shutdownGameLiveSdk(activity: Activity)

    @Deprecated(message = "317版本废弃")
    fun isGameLiveSdkLaunched(): Boolean

    /**
     * The non-deprecated status query; launch state has its own deprecated check just above.
     */
    fun isGameLiveSdkInitialized(): Boolean

    fun bindLiveWindowService(context: Context)

    // 关闭直播的悬浮窗逻辑或者Activity页面
    fun closeLiveWindow()

    // 直播播放入口
    fun startLive(activity: Activity)

    // 直播播放入口
    fun startLivePlayWindow(
        activity: Activity,
        roomId: Long,
        mode: Int,
        closeIcon: Int,
        fullIcon: Int,
        listener: ILiveWindowCallBack
    )

    // 获得游戏直播圆桌的列表数据
    fun getGameLiveRoomList(
        activity: Activity,
        scene: String,
        isRefresh: Boolean,
        pageCount: Int = 10,
        getGameLiveRoomListCallback: IGetGameLiveRoomListCallback
    )


    // 是否正在直播
    fun isBroadcasting(): Boolean

    fun setGameLiveAuthCallback(authCallback: ILiveAuthCallback)

    // 直播推流接口，入口的形式
    fun startLiveWithConfig(activity: Activity, gameLiveBroadcastConfig: GameLiveBroadcastConfig)

    // 停止直播函数
    fun stopLive(activity: Activity)

    // 当前正在申请的直播间信息
    fun currentBroadcastingRoomInfo(): BroadcastingRoomInfo

    // 获取接入方Token
    fun getAcessToken(listener: IGetLiveTokenCallBack)

    // 接入方注册了授权页的视觉效果, 和授权页的生命周期回调
    fun registerGameLiveRevokeAuthCallback(revokeAuthCallback: ILiveRevokeAuthCallback): ((Activity) -> Unit)

    // 接入方解注册了授权页的视觉效果, 和授权页的生命周期回调，使用之前需和 registerGameLiveRevokeAuthCallback 成对使用
    fun unRegisterGameLiveRevokeAuthCallback(
        revokeAuthCallback: ILiveRevokeAuthCallback
    )

    // 注册直播推流的监听
    fun registerPushStateCallback(livePushCallback: ILivePushCallback)

    // 解除注册直播推流的监听
    fun unRegisterPushStateCallback(livePushCallback: ILivePushCallback)

    // 接入方退出登录通知
    fun accountLogout()

    // 通知sdk游戏状态
    fun reportGameStateEvent(gameStateEvent: GameStateEvent)

    // 开始录屏
    fun startLiveRecord(
        activity: Activity,
        filePathStr: String,
        gameLiveSDKRecordConfig: GameLiveSdkRecordConfig,
        recordResultDelegate: IGameLiveRecordStateCallback?
    )

    //停止录屏
    fun stopLiveRecord()

    //当前是否在录屏
    fun isGameLiveRecording(): Boolean

    fun initLiveRenderProcess(context: Context, gameLiveSdkInitConfig: GameLiveSDKInitConfig)

    /**
     * This method and isFeatureHardwareSupport take the same GameLiveSDKFeatureCapacity, so
     * availability and hardware support are asked separately for one feature.
     */
    fun isFeatureAvailable(gameLiveSDKFeatureCapacity: GameLiveSDKFeatureCapacity): Boolean

    fun isFeatureHardwareSupport(gameLiveSDKFeatureCapacity: GameLiveSDKFeatureCapacity): Boolean

    fun setDebug(activity: Activity, debug: Boolean)

    fun getGameLiveFollowList(activity: Activity, getGameLiveRoomListCallback: IGetGameLiveRoomListCallback)

    /**
     * extra is typed as HashMap rather than Map, so other Map implementations cannot be passed.
     * The Boolean result is the only direct feedback.
     */
    fun enterGameLiveRoom(
        activity: Activity,
        roomID: String,
        extra: HashMap<String, String>
    ): Boolean

    /**
     * pausePicturePush and resumePicturePush toggle the picture push, and isPausingPicturePush
     * queries which state is current.
     */
    fun pausePicturePush()

    fun resumePicturePush()

    fun isPausingPicturePush(): Boolean

    /**
     * The outcome arrives through IAwemeAuthCheckedCallback rather than as a return value.
     */
    fun checkAwemeAuth(activity: Activity, schema: String, awemeAuthCheckedCallback : IAwemeAuthCheckedCallback)
}
