package com.bytedance.ttgame.channel.osdk

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.framework.module.callback.ICallback

/** The OSDK second-channel login as the account module sees it. */
interface IOSDKDelegate {
    fun isOSDKLoginChannel(): Boolean

    fun login(activity: Activity?, sdkUserInfo: SdkUserInfo?, callback: ICallback<GSDKError>)

    fun logout()

    fun getAppId(): String?
}
