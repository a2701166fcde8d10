package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForZennoRio
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

/**
 * Both outcomes require a non-null info object; the !! throws NullPointerException before any
 * event is sent or the callback runs.
 */
class LatestUserInfoCallback(private val callback: IAccountCallback<LatestUserInfoForZennoRio>?) :
    ICallback<LatestUserInfoForZennoRio> {
    override fun onFailed(t: LatestUserInfoForZennoRio?) {
        handleFailure(t!!)
    }

    override fun onSuccess(t: LatestUserInfoForZennoRio?) {
        handleSuccess(t!!)
    }

    private fun handleSuccess(t: LatestUserInfoForZennoRio) {
        val configService = ModuleManager.getService(IGameSdkConfigService::class.java)
        // The event is sent before forwarding; a missing config service only leaves loginWay null.
        AppLogEventUtils.sendLoginCloudInfoRequestSuccess(
            configService?.loginWay,
            LoginPlatformUtil.getPlatformNameByUserType(t.userType),
            t.isFromPassport
        )
        callback?.onSuccess(t)
    }

    private fun handleFailure(t: LatestUserInfoForZennoRio) {
        // The failure event takes the error carried by the info object.
        AppLogEventUtils.sendLoginCloudInfoRequestFail(t.gsdkError)
        callback?.onFailed(t)
    }
}
