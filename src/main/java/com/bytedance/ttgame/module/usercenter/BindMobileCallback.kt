package com.bytedance.ttgame.module.usercenter

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback
import com.bytedance.ttgame.module.account.AccountService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult

/**
 * Adapts channel bind results to the account callback. A close by the user goes only to
 * panelCallback.
 */
class BindMobileCallback(
    private val panelCallback: IPanelCallback?,
    private val callback: IAccountCallback<IndependentAccountResult>?
) : IChannelAccountBindCallback {
    override fun onSuccess(type: Int, code: Int, message: String) {
        val result = IndependentAccountResult()
        result.type = type
        result.gsdkError = GSDKError(code, message)
        // Code 2 means the user closed the panel
        if (code == 2) {
            // callback gets nothing on a close, so a caller without a panelCallback never hears
            // back.
            panelCallback?.OnPanelClosedByUser()
        } else {
            callback?.onSuccess(result)
        }
    }

    override fun onFailed(type: Int, code: Int, message: String) {
        val result = IndependentAccountResult()
        result.type = type
        // Failures go through convertJSONToGSDKError, while success codes are wrapped as-is.
        result.gsdkError = AccountService.convertJSONToGSDKError(message, code)
        callback?.onFailed(result)
    }
}
