package com.bytedance.ttgame.channelapi.osdk

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback

/**
 * A second login channel (OSDK) that runs after the gsdk login. Its implementation,
 * com.bytedance.ttgame.channel.RealChannelOsdk, is loaded by reflection when a build has one.
 */
interface IChannelOSDK {
    val appId: String?

    fun init(app: Context, isMainProcess: Boolean, channelExtra: String, callback: IChannelCallback<String>)

    fun initOnHomeActivity(activity: Activity?, callback: IChannelCallback<String>)

    /** loginCodeDelegate(reason, riskInfo) asks the game for a fresh login code. */
    fun login(activity: Activity, loginInfo: OSDKLoginInfo, loginCodeDelegate: (Int, String?) -> String?, callback: ICallback<OSDKUserInfoResult>)

    fun logout(context: Context)
}
