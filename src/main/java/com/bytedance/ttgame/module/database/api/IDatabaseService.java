/*
 * Hands out the SDK database and a DAO for each of its three tables: user records, channel-account
 * records and the cloud configuration.
 */
package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of DatabaseService; the methods are those that Proxy__DatabaseService forwards.
 */
public interface IDatabaseService extends IModuleApi {

    com.bytedance.ttgame.module.database.api.FusionUserInfoDao getFusionUserInfoDao();

    com.bytedance.ttgame.module.database.api.SdkDatabase getSdkDatabase();

    com.bytedance.ttgame.module.database.api.UserInfoDao getUserInfoDao();

    boolean hasCreateFusionUserDao();

    boolean hasCreateUserDao();

    void init();

    com.bytedance.ttgame.module.database.api.RequestCloudDao requestCloudDao();
}
