/*
 * Wraps a Boolean callback and relays each success or failure to it unchanged; notifySuccess and
 * notifyFailure can also be called directly to forward a result.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol

import com.bytedance.ttgame.framework.module.callback.ICallback

internal class LicenseUpdateCallback(private val callback: ICallback<Boolean>) : ICallback<Boolean> {
    override fun onFailed(value: Boolean?) {
        notifyFailure(value)
    }

    override fun onSuccess(value: Boolean?) {
        notifySuccess(value)
    }

    fun notifySuccess(value: Boolean?) {
        callback.onSuccess(value)
    }

    fun notifyFailure(value: Boolean?) {
        callback.onFailed(value)
    }
}
