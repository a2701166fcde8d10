package com.bytedance.ttgame.module.agreement.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of AgreementService; the methods are those that Proxy__AgreementService forwards.
 */
public interface IAgreementService extends IModuleApi {

    byte[] decryptData(byte[] b);

    byte[] encryptData(byte[] b);

    String getAgreementSDKVersion();

    GSDKError getLastError();

    GSDKError initAgreement(byte[] b, CryptoMethod cryptoMethod);

    void unInitAgreement();
}
