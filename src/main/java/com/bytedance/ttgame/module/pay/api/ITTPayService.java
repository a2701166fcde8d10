package com.bytedance.ttgame.module.pay.api;

import android.content.Context;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.List;

/**
 * Module API of TTPayService; the methods are those that Proxy__TTPayService forwards.
 */
public interface ITTPayService extends IModuleApi {

    void compensate(String payloads, String purchaseTime, String purchaseToken);

    void init(Context context, PayConfig payConfig);

    boolean isFeatureSupported(String feature);

    int isProductDetailSupported();

    boolean isServiceConnected();

    void pay(Context context, PayInfo payInfo, ICallback<PayResult> callback);

    void queryProductDetails(String productType, int page, List productIds, ICallback callback);

    void setCompensateCallback(ICallback callback);
}
