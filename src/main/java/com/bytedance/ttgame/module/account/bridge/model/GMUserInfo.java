/*
 * Holds a player's account details in the form handed across the bridge, with getters and with
 * setters that return this so that GMUserInfoMapper can fill the object in one chained call. Most
 * setters just store their argument. setConnectInfos instead takes a list of ExtraBindData and
 * converts it into nested GMConnectInfo entries, first giving PatchProxy, through the static
 * changeQuickRedirect field, a chance to return a result in its place.
 */
package com.bytedance.ttgame.module.account.bridge.model;

import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GMUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nickName;
    private String loginTime;
    private boolean isGuest;
    private int userType;
    private boolean isVerified;
    private String userId;
    private String channel;
    private String channelId;
    /**
     * Set only by setConnectInfos, so it is either null or a non-empty list. The setter never
     * stores an empty list.
     */
    private List<GMConnectInfo> connectInfos;
    private String conflictUserId;
    private String accountCode;
    private boolean cancelLogoff;
    /**
     * Stays 0 when the mapper's GameUserInfo path fills the object, because that path never sets
     * it.
     */
    private int deleteAccountStatus;

    public String getNickName() {
        return nickName;
    }

    public GMUserInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public GMUserInfo setLoginTime(String loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public GMUserInfo setGuest(boolean guest) {
        isGuest = guest;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public GMUserInfo setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public GMUserInfo setVerified(boolean verified) {
        isVerified = verified;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public GMUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public GMUserInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public GMUserInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }

    /**
     * Takes ExtraBindData but stores GMConnectInfo, so the value read back from getConnectInfos is
     * a converted copy of the entries, not the list that was passed in.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> connectInfos) {
        // If PatchProxy.proxy returns a non-null result, that object is returned instead of this,
        // and the list is left unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{connectInfos}, this, changeQuickRedirect, false, "7f93e7bd763db182429a7268363a98be");
        if (proxyResult != null) {
            return (GMUserInfo) proxyResult.result;
        }
        // Null and empty input both clear the field to null. Otherwise a fresh list replaces any
        // earlier one, so calling the setter twice does not append; for example, two bindings give
        // a two-element list in the same order.
        if (connectInfos != null && !connectInfos.isEmpty()) {
            this.connectInfos = new ArrayList<>();
            for (int i = 0; i < connectInfos.size(); i++) {
                GMConnectInfo gmConnectInfo = new GMConnectInfo();
                gmConnectInfo.user_type = connectInfos.get(i).user_type;
                // The binding's userId is stored under the name puid. The other three fields keep
                // their source names.
                gmConnectInfo.puid = connectInfos.get(i).userId;
                gmConnectInfo.avatar_url = connectInfos.get(i).avatar_url;
                gmConnectInfo.nickname = connectInfos.get(i).nickname;
                this.connectInfos.add(gmConnectInfo);
            }
        } else {
            this.connectInfos = null;
        }
        return this;
    }

    public String getConflictUserId() {
        return conflictUserId;
    }

    public GMUserInfo setConflictUserId(String conflictUserId) {
        this.conflictUserId = conflictUserId;
        return this;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public GMUserInfo setAccountCode(String accountCode) {
        this.accountCode = accountCode;
        return this;
    }

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public GMUserInfo setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
        return this;
    }

    public int getDeleteAccountStatus() {
        return deleteAccountStatus;
    }

    public GMUserInfo setDeleteAccountStatus(int deleteAccountStatus) {
        this.deleteAccountStatus = deleteAccountStatus;
        return this;
    }

    /**
     * Plain holder with public snake_case fields, one instance per bound account, created only
     * inside setConnectInfos.
     */
    public static class GMConnectInfo {
        public int user_type;
        public long puid;
        public String nickname;
        public String avatar_url;
    }
}
