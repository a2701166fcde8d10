package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

/**
 * Discards both results; for places that need an IAccountCallback but nothing should react.
 */
class LogoutAccountCallback : IAccountCallback<UserInfoResult> {

    override fun onFailed(t: UserInfoResult?) {
        handleFailure(t)
    }

    override fun onSuccess(t: UserInfoResult?) {
        handleSuccess(t)
    }

    private fun handleSuccess(t: UserInfoResult?) {
    }

    private fun handleFailure(t: UserInfoResult?) {
    }
}
