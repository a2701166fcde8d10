package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import org.json.JSONObject;

/**
 * Module API of FusionUserInfoService; the methods are those that Proxy__FusionUserInfoService forwards.
 */
public interface IFusionUserInfoService extends IModuleApi {

    FusionUserInfoDao getDBDaoImpl();

    FusionUserInfoDao getLuffyDaoImpl();

    boolean getMigrateDefaultValue();

    void initDataStorageSettings(JSONObject settings);

    boolean isMigratedSuccess();

    boolean isNoDB();
}
