package com.bytedance.ttgame.module.pay

import com.bytedance.ttgame.channelapi.IChannelCallback
import timber.log.Timber

/**
 * The pay channel's init result: logged, then handed to the caller's callback when there is one.
 */
class ChannelInitCallback(private val callback: IChannelCallback<String>?) : IChannelCallback<String> {
    override fun onResult(code: Int, data: String?) {
        Timber.tag(PayService.PAY_TAG).d("channel pay init, code: $code, msg: $data")
        callback?.onResult(code, data)
    }
}
