/*
 * Holds one account's login state as a mutable value object whose setters return the same
 * instance, so a caller can fill it in one chained expression. Most members just store and return
 * a field as given. setConnectInfos alone transforms its input: it turns ExtraBindData entries
 * into the nested GMConnectInfo records that getConnectInfos later returns.
 */
package com.bytedance.ttgame.module.main.bridge.model;

import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class GMUserInfo {

    /**
     * Checked by PatchProxy in setConnectInfos; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Flat record of one bound account, copied field by field from an ExtraBindData entry; it has
     * no constructor or checks, so any field may keep its default.
     */
    static public class GMConnectInfo {
        public long puid;

        public int user_type;

        public String nickname;

        public String avatar_url;
    }

    private String userId;
    private String channel;
    /**
     * Once set, this is either null or a non-empty list, because setConnectInfos stores null for
     * null or empty input. Readers must check for null rather than test isEmpty.
     */
    private List<GMConnectInfo> connectInfos;

    private boolean isGuest;

    private boolean isVerified;
    private String loginTime;
    private int userType;
    private String channelId;
    private String conflictUserId;
    private boolean cancelLogoff;

    public String getLoginTime() {
        return loginTime;
    }

    public GMUserInfo setLoginTime(String loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    private String accountCode;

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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }


    /**
     * Takes ExtraBindData but stores GMConnectInfo, so the getter's element type differs from this
     * parameter's. Each call replaces the earlier list outright rather than appending to it.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> extraBindData) {
        // If PatchProxy supplies a result, that result is cast and returned as is, and the
        // conversion below is skipped.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{extraBindData}, this, changeQuickRedirect, false,
                "db263c2aa268c3a6d3ebf743ae94145c");
        if (patchResult != null) {
            return (GMUserInfo) patchResult.result;
        }
        if (extraBindData != null && !extraBindData.isEmpty()) {
            connectInfos = new ArrayList<>();
            // Copies entries in input order, so two bind entries give a two-element list in the
            // same order. A null element would throw NullPointerException at get(i).user_type.
            for (int i = 0; i < extraBindData.size(); i++) {
                GMConnectInfo connectInfo = new GMConnectInfo();
                connectInfo.user_type = extraBindData.get(i).user_type;
                // The source field is named userId, but its value lands in puid.
                connectInfo.puid = extraBindData.get(i).userId;
                connectInfo.avatar_url = extraBindData.get(i).avatar_url;
                connectInfo.nickname = extraBindData.get(i).nickname;
                connectInfos.add(connectInfo);
            }
        } else {
            connectInfos = null;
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

    public boolean isCancelLogoff() { return cancelLogoff; }

    public GMUserInfo setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
        return this;
    }
}
