/*
 * Mutable bean holding a player's account state: guest and identity flags, channel ids, the user
 * and tt ids, verification, binding and bind-conflict details, the login token and a logoff-cancel
 * flag. Every field is private, with a plain getter and setter that store the value as given and
 * run no checks. toString renders most fields on one line. Primitive fields start at zero or false
 * and strings start at null, so an unset userId reads 0.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

public class ExtraData {
    private boolean isGuest;//是否游客
    private int userType;//游客类型
    private int identityType;
    private String channel;//渠道
    private String channelId;//渠道账号ID
    private long userId;//玩家ID
    private int age;//年龄
    private String anti_addiction_tips;//提醒
    private String nickname;//昵称
    private String avatarUrl;//头像
    private String token;//登陆Token
    private boolean isVerified;//是否实名
    private boolean isBound;//是否绑定
    private long loginTime;//登录时间
    private boolean hasPwd;//是否有密码
    private String mobile;//绑定的手机号
    /**
     * ttUserId is a second long id kept apart from userId; the two setters are independent, so
     * nothing keeps the two ids consistent.
     */
    private long ttUserId;
    private boolean isGuestEntrance;//是否是游客入口登录
    private int bindType;//绑定类型
    private int bindStatus;//绑定状态


    /**
     * Defaults to 0, so a bean where this was never set reads the same as one set to 0.
     */
    private long conflictUserId;//绑定冲突时的userId

    /**
     * accountCode has no field comment, and toString prints it without the quotes used for the
     * other strings.
     */
    private String accountCode;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isGuestEntrance() {
        return isGuestEntrance;
    }

    /**
     * Setters for the is-prefixed booleans drop the prefix (setGuestEntrance writes
     * isGuestEntrance), so JavaBeans introspection names these properties guestEntrance, verified,
     * bound and guest rather than by their field names.
     */
    public void setGuestEntrance(boolean guestEntrance) {
        isGuestEntrance = guestEntrance;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public long getLoginTime() {
        return loginTime;
    }

    /**
     * loginTime is a raw long stored as given; this class fixes no unit or clock for it.
     */
    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * The getter is isHasPwd, so bean tools name this property hasPwd, which matches the field.
     */
    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getTtUserId() {
        return ttUserId;
    }

    public void setTtUserId(long ttUserId) {
        this.ttUserId = ttUserId;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The getter and setter keep the field's underscore name, so bean tools see the property as
     * anti_addiction_tips.
     */
    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public void setAnti_addiction_tips(String anti_addiction_tips) {
        this.anti_addiction_tips = anti_addiction_tips;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public long getConflictUserId() {
        return conflictUserId;
    }

    public void setConflictUserId(long conflictUserId) {
        this.conflictUserId = conflictUserId;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * Declared apart from the other fields with an explicit false, which is also Java's default;
     * toString prints it last.
     */
    private boolean cancelLogoff = false;

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public void setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
    }

    @Override
    public String toString() {
        // The string is built by hand, so a new field shows up only if added here; conflictUserId
        // is not among the printed fields, and null strings print as null.
        return "ExtraData{" +
                "isGuest=" + isGuest +
                ", userType=" + userType +
                ", identityType=" + identityType +
                ", channel='" + channel + '\'' +
                ", channelId='" + channelId + '\'' +
                ", userId=" + userId +
                ", age=" + age +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", hasPwd=" + hasPwd +
                ", mobile='" + mobile + '\'' +
                ", ttUserId=" + ttUserId +
                ", isGuestEntrance=" + isGuestEntrance +
                ", bindType=" + bindType +
                ", bindStatus=" + bindStatus +
                ", accountCode=" + accountCode +
                ", cancelLogoff=" + cancelLogoff +
                '}';
    }
}
