package com.bytedance.ttgame.module.pay.api;

import android.content.Context;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of TTPayService: init and pay (the proxy's other forwards, to another version's
 * service that nothing calls, are dropped).
 */
public interface ITTPayService extends IModuleApi {

    void init(Context context, PayConfig payConfig);

    void pay(Context context, PayInfo payInfo, ICallback<PayResult> callback);
}
