/*
 * Holds one logged-in user as plain mutable data. Every field is public and has a getter, so
 * direct access and accessors change the same value. Every field except connect_infos also has a
 * plain setter. The connected third-party accounts are the one derived field: setConnectInfos
 * turns a list into JSON kept in connect_infos, getConnect_infos returns that string, and
 * parseConnectInfos turns a string back into a list. Fields that are never set keep the Java
 * defaults of 0, false or null.
 */
package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The logged-in user of the toutiao account channel: ids, token, profile, binding and payment
 * state, login way, real-name age and tips, and the connected third-party accounts (kept as JSON).
 */
public class TTUserInfo {
    /**
     * userId and passportUid are separate longs; nothing in this class keeps them equal or derives
     * one from the other.
     */
    public long userId;
    public String avatarUrl;
    public boolean bound;
    /**
     * Stored as a raw long; the class applies no unit or clock to it.
     */
    public long loginTime;
    public String nickname;
    public boolean pay;
    public String sdkOpenId;
    public String token;
    public int userType;
    public boolean verified;
    public String mobile;
    public boolean hasPwd;
    public String email;
    public String awemeName;
    public String toutiaoName;
    public boolean canBindVisitor;
    public int loginWay;
    public String accountCode;
    public String awemeSecPlatformUid;
    public long passportUid;
    public String taptapName;
    public boolean cancelLogoff;
    /**
     * An unset age stays 0, so 0 cannot be told apart from an age that was never filled in.
     */
    public int age;
    public String anti_addiction_tips;
    /**
     * Holds JSON text, not a list. Assigning it directly skips the serialization that
     * setConnectInfos does, so anything stored here must be JSON that parseConnectInfos can read.
     */
    public String connect_infos;

    public long getUserId() {
        return userId;
    }

    /**
     * Setters here store the value as given with no checks; the same holds for the other plain
     * setters below.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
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

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    public void setAwemeSecPlatformUid(String awemeSecPlatformUid) {
        this.awemeSecPlatformUid = awemeSecPlatformUid;
    }

    public long getPassportUid() {
        return passportUid;
    }

    public void setPassportUid(long passportUid) {
        this.passportUid = passportUid;
    }

    public String getTaptapName() {
        return taptapName;
    }

    public void setTaptapName(String taptapName) {
        this.taptapName = taptapName;
    }

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public void setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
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
     * Returns the stored JSON string. To get the list back, pass it on, as in
     * info.parseConnectInfos(info.getConnect_infos()).
     */
    public String getConnect_infos() {
        return connect_infos;
    }

    /** Keeps the connected accounts as JSON. */
    public void setConnectInfos(List<ConnectInfoData> connectInfos) {
        // A null list stores null. An empty list stores the JSON text [], which parseConnectInfos
        // turns back into an empty list rather than null.
        this.connect_infos = connectInfos == null ? null : new Gson().toJson(connectInfos);
    }

    /** Reads connected accounts back from the JSON setConnectInfos keeps; null for none. */
    public List<ConnectInfoData> parseConnectInfos(String connectInfosJson) {
        // Null and empty text both give null, so callers must check for null before iterating. The
        // method reads only its argument, not the connect_infos field.
        if (connectInfosJson == null || connectInfosJson.isEmpty()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type List<ConnectInfoData> past
        // erasure. With a plain List class, Gson would build maps instead of ConnectInfoData
        // objects. Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        return new Gson().fromJson(connectInfosJson, new TypeToken<List<ConnectInfoData>>() {
        }.getType());
    }
}
