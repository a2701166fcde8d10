package com.bytedance.ttgame.module.database.api;

import android.content.Context;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import org.json.JSONObject;

/**
 * Module API of UserInfoService; the methods are those that Proxy__UserInfoService forwards.
 */
public interface IUserInfoService extends IModuleApi {

    UserInfoDao getDBDaoImpl();

    UserInfoDao getLuffyDaoImpl();

    boolean getMigrateDefaultValue();

    void initDataStorageSettings(Context context, JSONObject settings);

    boolean isMigratedSuccess();

    boolean isNoDB();
}
