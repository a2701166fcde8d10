/*
 * Forwards both outcomes of the goods query unchanged to the game's IPayCallback.
 */
package com.bytedance.ttgame.module.pay

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketGoods

/**
 * Hands the goods query's result to the game's callback.
 */
class QueryGoodsCallback(private val callback: IPayCallback<RocketGoods?>?) : ICallback<RocketGoods> {
    /**
     * A null game callback drops the result; null goods pass through as null.
     */
    override fun onSuccess(result: RocketGoods?) {
        callback?.onSuccess(result)
    }

    override fun onFailed(result: RocketGoods?) {
        callback?.onFailed(result)
    }
}
