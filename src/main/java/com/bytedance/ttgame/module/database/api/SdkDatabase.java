package com.bytedance.ttgame.module.database.api;

import androidx.room.RoomDatabase;

/**
 * The SDK's local database and its record stores.
 */
public abstract class SdkDatabase extends RoomDatabase {
    public abstract UserInfoDao loadUserInfoDao();

    public abstract FusionUserInfoDao loadFusionUserInfoDao();

    public abstract RequestCloudDao requestCloudDao();
}
