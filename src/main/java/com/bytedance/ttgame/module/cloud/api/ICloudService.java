/*
 * Declares the cloud configuration API. The callback form of loadCloudInfo gets
 * ProtocolAddressData on both success and failure, and this ProtocolAddressData is the account
 * module's type, not the compliance module's class of the same name.
 */
package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;

/**
 * Module API of CloudService; the methods are those that Proxy__CloudService forwards.
 */
public interface ICloudService extends IModuleApi {

    boolean compareAndSetRequestState(int expect, int update);

    Object fetchValue(String key);

    RequestCloudDao getDBDaoImpl();

    RequestCloudDao getLuffyDaoImpl();

    void init();

    boolean isMigratedSuccess();

    boolean isNoDB();

    boolean isRequestSuccess();

    void loadCloudInfo();

    void loadCloudInfo(ICloudServiceCallback<ProtocolAddressData> callback);

    String privatePolicyUrl();

    String userProtocolUrl();
}
