package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

class SwitchAccountCallback(private val service: AccountService) : IAccountCallback<UserInfoResult> {

    override fun onFailed(t: UserInfoResult?) {
        handleFailure(t)
    }

    override fun onSuccess(t: UserInfoResult?) {
        handleSuccess(t)
    }

    private fun handleSuccess(t: UserInfoResult?) {
        // With no listener set, both outcomes are silently dropped.
        if (service.accountStatusChangeListener != null) {
            service.accountStatusChangeListener!!.onSwitchAccount(t)
        }
    }

    private fun handleFailure(t: UserInfoResult?) {
        if (service.accountStatusChangeListener != null) {
            // Failure discards the incoming result and reports a fresh one whose only content is
            // error -1, "fail".
            val result = UserInfoResult()
            result.gsdkError = GSDKError(-1, "fail")
            service.accountStatusChangeListener!!.onSwitchAccount(result)
        }
    }
}
