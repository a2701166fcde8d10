package com.bytedance.ttgame.module.account.toutiao.account.api;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.pay.api.OrderResponse;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

/**
 * Module API of the cloud-game payment service; the methods are those that Proxy__TTZennoRioPayService forwards.
 */
public interface ITTCloudGamePayService extends IModuleApi {

    void zennoRioPay(Activity activity, OrderResponse order, RocketPayInfo rocketPayInfo, ITTCloudGamePayListener listener);

    boolean isCloudRuntime();
}
