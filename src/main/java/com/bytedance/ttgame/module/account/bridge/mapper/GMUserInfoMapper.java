/*
 * Converts account data from two source types, ExtraData and GameUserInfo, into the bridge's
 * GMUserInfo model by filling it through its chained setters. Both overloads first let PatchProxy
 * supply the result, return null for null input, and otherwise copy the fields one by one into a
 * new object. The ExtraData path copies more fields, and it turns the user id, conflict user id
 * and login time into strings with String.valueOf.
 */
package com.bytedance.ttgame.module.account.bridge.mapper;

import com.bytedance.ttgame.module.account.bridge.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GMUserInfoMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only static methods, so the private constructor keeps the class from being
     * instantiated.
     */
    private GMUserInfoMapper() {
    }

    public static GMUserInfo transform(ExtraData userInfo) {
        // A non-null result from PatchProxy.proxy is returned as is, and the mapping below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, "5d9527fa208607c26df6092097722e22");
        if (proxyResult != null) {
            return (GMUserInfo) proxyResult.result;
        }
        if (userInfo == null) {
            return null;
        }
        GMUserInfo gmUserInfo = new GMUserInfo();
        // The bind data goes through setConnectInfos, which rebuilds it as GMConnectInfo entries
        // and stores null for an empty list. For the user id, String.valueOf turns the value into
        // text, for example 123 becomes "123".
        gmUserInfo.setGuest(userInfo.isGuest())
                .setUserType(userInfo.getUserType())
                .setVerified(userInfo.isVerified())
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setChannel(userInfo.getChannel())
                .setChannelId(userInfo.getChannelId())
                .setConnectInfos(userInfo.getI18nBindData())
                .setConflictUserId(String.valueOf(userInfo.getConflictUserId()))
                .setAccountCode(userInfo.getAccountCode())
                .setCancelLogoff(userInfo.isCancelLogoff())
                .setLoginTime(String.valueOf(userInfo.getLoginTime()))
                .setNickName(userInfo.getNickname())
                .setDeleteAccountStatus(userInfo.getDeleteAccountStatus());
        return gmUserInfo;
    }

    public static GMUserInfo transform(GameUserInfo userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, "8744df7d59a2fec344d34480f778460b");
        if (proxyResult != null) {
            return (GMUserInfo) proxyResult.result;
        }
        if (userInfo == null) {
            return null;
        }
        GMUserInfo gmUserInfo = new GMUserInfo();
        // GameUserInfo exposes public fields, so they are read directly. Nickname, cancelLogoff
        // and deleteAccountStatus are never set here, so they keep their defaults of null, false
        // and 0. Only loginTime needs String.valueOf, because the id fields are passed to the
        // String setters without conversion.
        gmUserInfo.setGuest(userInfo.isGuest)
                .setUserType(userInfo.userType)
                .setVerified(userInfo.isVerified)
                .setUserId(userInfo.userId)
                .setChannel(userInfo.channel)
                .setChannelId(userInfo.channelId)
                .setConnectInfos(userInfo.connect_infos)
                .setConflictUserId(userInfo.conflictUserId)
                .setAccountCode(userInfo.accountCode)
                .setLoginTime(String.valueOf(userInfo.loginTime));
        return gmUserInfo;
    }
}
