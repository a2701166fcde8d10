package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback

/**
 * Maps results to channel codes: 0 on success, 1 on failure, passing the string through unchanged.
 */
class GsdkLoginSuccExtraCallback(
    private val callback: IChannelCallback<String>,
    private val service: AccountService
) : IExtraAccountCallback<String> {

    override fun onFailed(t: String?) {
        handleFailure(t)
    }

    override fun onSuccess(t: String?) {
        handleSuccess(t)
    }

    private fun handleSuccess(t: String?) {
        callback.onResult(0, t)

        // Runs only after the caller has its result, and only if the real channel asks;
        // IGameSdkConfigService must be registered.
        if (service.realChannel != null && service.realChannel!!.isNeedloginNotifyServerOrderInfo) {
            val configService = ModuleManager.getService(IGameSdkConfigService::class.java)
            val uniqueId = configService!!.uniqueId
            service.loginNotifyServerOrderInfo(uniqueId)
        }
    }

    private fun handleFailure(t: String?) {
        callback.onResult(1, t)
    }
}
