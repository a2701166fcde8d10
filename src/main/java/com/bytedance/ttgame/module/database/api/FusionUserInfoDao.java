package com.bytedance.ttgame.module.database.api;

import java.util.List;

/**
 * Access to the stored channel-account records.
 */
public interface FusionUserInfoDao {
    void insert(FusionUserInfoData fusionUserInfoData);

    List<FusionUserInfoData> getFusionUserInfo(String channelUserId);

    List<FusionUserInfoData> getAllFusionUserInfo();
}
