/*
 * Plain data holder for a channel user's account details, with no logic beyond accessors and
 * toString. Several fields are public and also have accessors, so they can be read or written
 * either way. awemeSecPlatformUid has only a getter, so it can only be set by assigning the public
 * field directly. toString builds a diagnostic string that covers most fields but leaves out
 * hasPwd, mobile and awemeSecPlatformUid.
 */
package com.bytedance.ttgame.module.account.api;

public class ChannelUserInfo {
    //是否有设置密码
    public boolean hasPwd;

    //手机号
    public String mobile;

    /**
     * These private fields are reached only through their getter and setter pairs. Until set,
     * primitives hold 0 or false and strings hold null.
     */
    private long userId;
    private String nickname;
    private String avatarUrl;
    private String token;
    private boolean isVerified;
    private int userType;
    private boolean isPay;
    private boolean isBound;
    private long loginTime;
    private String sdkOpenId;
    /**
     * Public and, unlike the neighbouring public fields, without a setter; getAwemeSecPlatformUid
     * is its only accessor.
     */
    public String awemeSecPlatformUid;
    public String toutiaoName;
    public String awemeName;
    public boolean canBindVisitor;
    /**
     * Public int; no values are defined here, so the code that sets it decides what each number
     * means.
     */
    public int loginWay;
    private String email;

    /**
     * Defaults to 0 when never set, and toString prints it quoted, for example age='0'.
     */
    private int age;
    private String anti_addiction_tips;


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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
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

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAwemeName() {
        return awemeName;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public String getToutiaoName() {
        return toutiaoName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public boolean isCanBindVisitor() {
        return canBindVisitor;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public void setAnti_addiction_tips(String anti_addiction_tips) {
        this.anti_addiction_tips = anti_addiction_tips;
    }

    /**
     * Returns null until the public awemeSecPlatformUid field is assigned, since no setter exists.
     */
    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    @Override
    public String toString() {
        // Labelled UserInfoData, prints sdkOpenId under the name userUniqueId, and prints
        // loginTime twice. It includes token but leaves out hasPwd, mobile and
        // awemeSecPlatformUid. Quote characters follow the concatenation exactly, so loginWay 2
        // with age 18 prints as ", loginWay=2', age='18'".
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", loginTime=" + loginTime +
                ", email='" + email + '\'' +
                ", toutiaoName='" + toutiaoName + '\'' +
                ", awemeName='" + awemeName + '\'' +
                ", canBindVisitor='" + canBindVisitor + '\'' +
                ", loginWay=" + loginWay + '\'' +
                ", age='" + age + '\'' +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                '}';
    }
}
