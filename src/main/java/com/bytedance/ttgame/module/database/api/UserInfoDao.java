package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the stored user records: the account history, newest first.
 */
public interface UserInfoDao {
    void insertUserInfo(UserInfoData userInfo);

    int deleteAccount(UserInfoData userInfoData);

    LiveData<List<UserInfoData>> getHistoryAccount();

    List<UserInfoData> getHistoryAccountByThread();
}
