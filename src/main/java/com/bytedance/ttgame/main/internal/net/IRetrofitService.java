/*
 * Module API that hands out IRetrofit clients, either for the account back ends or for any base
 * URL, and keeps the account host settings, which are set up from an SdkConfig.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.core.SdkConfig;

public interface IRetrofitService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    IRetrofit createAccountBsdkRetrofit();

    IRetrofit createAccountGsdkRetrofit();

    IRetrofit createNewRetrofit(String baseUrl);

    String getAccountGsdkUrl();

    String getHostToPassport();

    void initHost(SdkConfig sdkConfig);

    void mergeAccountHost(boolean merge);

    boolean needMergeAccountHost();

    boolean useAccountPrivatizationHost();
}
