package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback

/**
 * Passes account results to the channel side. Success sends code 0 and failure sends code 1, each
 * with the same string.
 */
class ExtraAccountCallback(
    private val channelCallback: IChannelCallback<String>?,
    private val accountService: AccountService
) : IExtraAccountCallback<String> {
    
    override fun onFailed(result: String?) {
        handleFailure(result)
    }
    
    override fun onSuccess(result: String?) {
        handleSuccess(result)
    }
    
    /**
     * The order-info notification runs only when realChannel is set and asks for it. It also
     * requires IGameSdkConfigService to be registered.
     */
    fun handleSuccess(result: String?) {
        // 回调给渠道侧
        channelCallback?.onResult(0, result)
        // 启动防沉迷
        ModuleManager.getService(IAntiAddictionService::class.java)
            ?.start(0L)

        if (accountService.realChannel != null && accountService.realChannel!!.isNeedloginNotifyServerOrderInfo) {
            accountService.loginNotifyServerOrderInfo(ModuleManager.getService(IGameSdkConfigService::class.java)
                !!.uniqueId)
        }
    }
    
    fun handleFailure(result: String?) {
        channelCallback?.onResult(1, result)
    }
}
