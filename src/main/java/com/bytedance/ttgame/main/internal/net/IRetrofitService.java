package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.core.SdkConfig;

public interface IRetrofitService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    IRetrofit createAccountBsdkRetrofit();

    IRetrofit createAccountGsdkRetrofit();

    IRetrofit createNewRetrofit(String str);

    String getAccountGsdkUrl();

    String getHostToPassport();

    void initHost(SdkConfig sdkConfig);

    void mergeAccountHost(boolean z);

    boolean needMergeAccountHost();

    boolean useAccountPrivatizationHost();
}
