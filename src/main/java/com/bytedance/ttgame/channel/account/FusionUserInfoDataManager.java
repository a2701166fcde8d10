/*
 * Stores and reads a per-channel-user record (access token, SDK open id, channel user id, create
 * time) in the database, and builds a successful login result from such a record plus channel user
 * info. Saving and loading run on AsyncTask's shared thread pool, so callers return at once and
 * results arrive later; loadFusionUserInfoFromDb reports through its callback on that pool thread,
 * not on the main thread. A save also publishes the latest user info and marks the account as
 * logged in through LatestLoginInfoManager.
 */
package com.bytedance.ttgame.channel.account;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.ChannelUserInfo;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;

import java.util.List;

public class FusionUserInfoDataManager {

    public static final String TAG = "fusion_user_info_data_manager";

    /**
     * Copies four fields out of userInfoData, inserts a clone of the record, then updates the
     * latest login state; a null userInfoData does nothing.
     */
    public static void saveFusionUserInfo(UserSdkData userInfoData, FusionUserInfoDao fusionUserInfoDao) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (userInfoData != null) {
                    FusionUserInfoData fusionUserInfoData = new FusionUserInfoData();
                    fusionUserInfoData.accessToken = userInfoData.getAccessToken() ;
                    fusionUserInfoData.sdkOpenId = userInfoData.getSdkOpenId();
                    // The channel uid is stored in its string form, the form
                    // loadFusionUserInfoFromDb looks up by.
                    fusionUserInfoData.channelUserId = String.valueOf(userInfoData.getChannel_uid());
                    fusionUserInfoData.createTime = userInfoData.getCreateTime();
                    try {
                        // A failed insert is only logged; the latest user info below is still set,
                        // so in-memory state can be ahead of the database.
                        fusionUserInfoDao.insert((FusionUserInfoData) fusionUserInfoData.clone());
                    } catch (Exception e) {
                        LoginLogger.e(TAG, e.toString());
                    }
                    LatestUserInfo latestUserInfo = AccountLoader.initLatestUserInfo(
                            fusionUserInfoData, ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfoData());

                    // Built from the saved record and the account service's current user data,
                    // then the login flag is raised.
                    LatestLoginInfoManager.setLatestUserInfo(latestUserInfo);
                    LatestLoginInfoManager.setGsdkAccountIsLogin(true);
                }
            }
        });
    }

    /**
     * Looks up records for channelUserID off the calling thread; an empty or null id and an empty
     * or null result both end in onFailed(null), otherwise onSuccess gets the first row.
     */
    public static void  loadFusionUserInfoFromDb(final String channelUserID, final ICallback<FusionUserInfoData> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                FusionUserInfoDao fusionUserInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getFusionUserInfoDao();
                if (!TextUtils.isEmpty(channelUserID)) {
                    List<FusionUserInfoData> resultList = fusionUserInfoDao.getFusionUserInfo(channelUserID);
                    if (resultList != null && !resultList.isEmpty()) {
                        // If several rows match, only the first returned by the dao is used.
                        FusionUserInfoData fusionUserInfoData = resultList.get(0);
                        callback.onSuccess(fusionUserInfoData);
                    } else {
                        callback.onFailed(null);
                    }
                } else {
                    callback.onFailed(null);
                }
            }
        });
    }

    /**
     * 用数据库中的本地数据构造登录结果
     */
    public static UserInfoResult successFromLoadLocalData(FusionUserInfoData fusionUserInfoData, ChannelUserInfo channelUserInfo) {
        // Wrapper over adapt; a null record or null channel info gives a result with error -105999
        // and no data.
        return adapt(fusionUserInfoData, channelUserInfo);
    }

    /**
     * Besides building the result, writes the open id, token, create time and verified flag into
     * the game SDK config service, so calling it changes shared config even if the result is
     * discarded.
     */
    private static UserInfoResult adapt(FusionUserInfoData fusionUserInfoData, ChannelUserInfo channelUserInfo) {
        UserInfoResult result = new UserInfoResult();
        if (fusionUserInfoData != null && channelUserInfo != null) {
            result.gsdkError = new GSDKError(0, "success");
            UserInfo userInfoWithThird = new UserInfo();
            IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            gameSdkConfigService.setUniqueId(fusionUserInfoData.sdkOpenId);
            gameSdkConfigService.setAccessToken(fusionUserInfoData.accessToken);
            gameSdkConfigService.setUserCreateTime(fusionUserInfoData.createTime);
            gameSdkConfigService.setsIsVerify(channelUserInfo.isVerified());

            userInfoWithThird.setToken(fusionUserInfoData.accessToken);
            ExtraData extraData = new ExtraData();
            // User type 1 marks a guest; for example type 1 gives guest true, any other type
            // false.
            extraData.setGuest(1 == channelUserInfo.getUserType());
            extraData.setUserType(channelUserInfo.getUserType());
            extraData.setVerified(channelUserInfo.isVerified());
            extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
                extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
            }
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                // Reads the guest entrance preference, defaulting to true when it was never
                // stored; skipped when no app context exists.
                boolean guestEntrance = (boolean) SpUtil.getSharedPreferences("is_guest_entrance", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true);
                extraData.setGuestEntrance(guestEntrance);
            }
            extraData.setUserId(channelUserInfo.getUserId());
            extraData.setNickname(channelUserInfo.getNickname());
            extraData.setAvatarUrl(channelUserInfo.getAvatarUrl());
            extraData.setToken(channelUserInfo.getToken());
            extraData.setBound(channelUserInfo.isBound());
            extraData.setLoginTime(channelUserInfo.getLoginTime());
            extraData.setHasPwd(channelUserInfo.hasPwd);
            extraData.setMobile(channelUserInfo.mobile);
            // Channel id comes from the SDK config's channel op, or bsdk when no config is
            // available.
            extraData.setChannelId(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "bsdk");
            userInfoWithThird.setExtraData(extraData);

            result.data = userInfoWithThird;
        } else {
            result.gsdkError = new GSDKError(-105999, "");
        }
        return result;
    }
}
