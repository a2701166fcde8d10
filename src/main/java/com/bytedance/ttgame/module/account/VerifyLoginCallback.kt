package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

/**
 * Forwards results to an optional callback; a null callback simply drops them.
 */
class VerifyLoginCallback(private val callback: IAccountCallback<UserInfoResult>?) :
    IAccountCallback<UserInfoResult> {

    override fun onFailed(t: UserInfoResult?) {
        handleFailure(t)
    }

    override fun onSuccess(t: UserInfoResult?) {
        handleSuccess(t)
    }

    private fun handleSuccess(t: UserInfoResult?) {
        callback?.onSuccess(t)

        // Anti-addiction starts only after success is forwarded, and is skipped when its service
        // is not registered.
        val antiAddictionService =
            ModuleManager.getService(IAntiAddictionService::class.java)
        antiAddictionService?.start(0)
    }

    private fun handleFailure(t: UserInfoResult?) {
        callback?.onFailed(t)
    }
}
