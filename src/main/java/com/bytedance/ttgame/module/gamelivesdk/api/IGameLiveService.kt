/*
 * Declares a narrower service with the SDK's setup, token, auth, feature and push-callback calls,
 * but no watching, broadcasting or recording entries. It is not a subtype of IGameLiveSdkService.
 * A class implementing both interfaces satisfies each identical signature with a single override.
 * Unlike that interface, it also exposes the stored init config and a way to notify push callbacks
 * directly.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IGameLiveService : IModuleApi {
    fun getGameLiveSdkVersion(): String

    fun initializeGameLiveSdk(activity: Activity, gameLiveSdkInitConfig: GameLiveSDKInitConfig, callBack: ILiveSDKInitializeCallBack)

    fun initializeGameLiveSdk(activity: Activity, gameLiveSdkInitConfig: GameLiveSDKInitConfig, logExtra: Map<String, String>, callBack: ILiveSDKInitializeCallBack)

    fun isGameLiveSdkInitialized(): Boolean

    // 获取接入方Token
    fun getAccessToken(listener: IGetLiveTokenCallBack)

    // 接入方注册了授权页的视觉效果, 和授权页的生命周期回调
    fun registerGameLiveRevokeAuthCallback(revokeAuthCallback: ILiveRevokeAuthCallback): ((Activity) -> Unit)

    // 接入方解注册了授权页的视觉效果, 和授权页的生命周期回调，使用之前需和 registerGameLiveRevokeAuthCallback 成对使用
    fun unRegisterGameLiveRevokeAuthCallback(
        revokeAuthCallback: ILiveRevokeAuthCallback
    )

    // 接入方退出登录通知
    fun accountLogout()

    fun initLiveRenderProcess(context: Context, gameLiveSdkInitConfig: GameLiveSDKInitConfig)

    fun isFeatureAvailable(gameLiveSDKFeatureCapacity: GameLiveSDKFeatureCapacity): Boolean

    fun isFeatureHardwareSupport(gameLiveSDKFeatureCapacity: GameLiveSDKFeatureCapacity): Boolean

    fun setGameLiveAuthCallback(authCallback: ILiveAuthCallback)

    //注册推流状态监听
    fun registerPushStateCallback(livePushCallback: ILivePushCallback)

    fun unRegisterPushStateCallback(livePushCallback: ILivePushCallback)

    fun setDebug(activity: Activity, debug: Boolean)

    /**
     * The return type is nullable, so callers must handle the case where no config is available.
     */
    fun getGameLiveSdkInitConfig() : GameLiveSDKInitConfig?

    fun notifyPushCallback(state: Int, code: Int, msg: String)

    /**
     * Returns two strings as a Pair. The type does not name either element, so callers depend on
     * the order the implementation uses.
     */
    fun getAwemeAuthInfo(): Pair<String, String>
}
