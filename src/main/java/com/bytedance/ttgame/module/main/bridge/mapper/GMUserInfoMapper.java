/*
 * Builds a GMUserInfo from either of two account models, ExtraData or GameUserInfo, through a
 * chain of setters; a null input gives null. The two overloads differ in how values are read:
 * getters with String.valueOf conversions for ExtraData, direct field access for GameUserInfo.
 */
package com.bytedance.ttgame.module.main.bridge.mapper;

import com.bytedance.ttgame.module.main.bridge.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Mapper to transform tt userinfo to gm userinfo
 */
public class GMUserInfoMapper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private GMUserInfoMapper() {

    }
     /**
      * userId, conflictUserId and loginTime are turned into strings with String.valueOf, and
      * connect infos come from getI18nBindData. The method returns userInfo itself, not the value
      * of the setter chain.
      */
     @SuppressWarnings("WeakerAccess")
    public static GMUserInfo transform(ExtraData data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "dbfd9356efa9e8a75a83658b0d15bdc9");
        if (proxy != null) {
            return (GMUserInfo) proxy.result;
        }
        if (null == data) {
            return null;
        }

        GMUserInfo userInfo = new GMUserInfo();
        userInfo.setGuest(data.isGuest()).setUserType(data.getUserType())
                .setVerified(data.isVerified()).setUserId(String.valueOf(data.getUserId()))
                .setChannel(data.getChannel()).setChannelId(data.getChannelId())
                .setConnectInfos(data.getI18nBindData()).setConflictUserId(String.valueOf(data.getConflictUserId()))
                .setAccountCode(data.getAccountCode()).setCancelLogoff(data.isCancelLogoff())
                .setLoginTime(String.valueOf(data.getLoginTime()));

        return userInfo;
    }

    /**
     * Unlike the ExtraData overload, userId and conflictUserId are passed on as they are, and
     * cancelLogoff is never set, so it keeps whatever default GMUserInfo gives it.
     */
    public static GMUserInfo transform(GameUserInfo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "d5a8e346e9431152fd24d245e83da2ec");
        if (proxy != null) {
            return (GMUserInfo) proxy.result;
        }
        if (null == data) {
            return null;
        }

        GMUserInfo userInfo = new GMUserInfo();
        userInfo.setGuest(data.isGuest).setUserType(data.userType)
                .setVerified(data.isVerified).setUserId(data.userId)
                .setChannel(data.channel).setChannelId(data.channelId)
                .setConnectInfos(data.connect_infos).setConflictUserId(data.conflictUserId)
                .setAccountCode(data.accountCode)
                .setLoginTime(String.valueOf(data.loginTime));

        return userInfo;
    }

}
