package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of CDKeyService; the methods are those that Proxy__CDKeyService forwards.
 */
public interface ICDKeyService extends IModuleApi {

    void cdkeyExchange(CDKeyInfo cdKeyInfo, ICDKeyService.CDKeyExchangeCallback cdKeyExchangeCallback);

    void gmGiftExchange(GMUserInfo gmUserInfo, ICDKeyService.ExchangeCallback exchangeCallback);

    /**
     * Result of a gift-code exchange.
     */
    interface CDKeyExchangeCallback {
        void onSuccess(CDkeyExchangeResult result);

        void onFail(GSDKError error);
    }

    /**
     * Result of a linked-activity gift exchange: the reply's data, or the server's code and message.
     */
    interface ExchangeCallback {
        void onSuccess(GMGiftExchangeResult.DataBean data);

        void onFailed(int code, String message);
    }
}
