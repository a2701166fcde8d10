/*
 * Declares the payment module's service contract: setup with a context and app id, forwarding of
 * activity results, an order notification that carries an extra string, goods queries and payment.
 */
package com.bytedance.ttgame.module.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

public interface IPayService extends IModuleApi {

    @InternalApi
    void init(Context context, String appId);

    @InternalApi
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @InternalApi
    void loginNotifyServerOrderInfo(final String extra);

    /**
     * Neither the goods query nor payment returns a value; the outcome reaches the caller only
     * through the typed IPayCallback.
     */
    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> payCallback);

    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> payCallback);

}
