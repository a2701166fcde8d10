/*
 * Declares the mutable state of the current account as getters and setters: login and session
 * flags, the session key and tokens, profile and verification fields, and per-platform
 * AccountModel2 entries, plus operations that update, refresh, clear or reset the session. Every
 * method is abstract, so storage and any conversion between types happen in implementations.
 */
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.UserInfo2;
import com.ss.android.account.model2.AccountModel2;

import java.util.HashMap;
import java.util.List;

public interface AccountSession {

    boolean isLoggedIn();

    void setLoggedIn(boolean isLoggedIn);

    boolean isSessionValid();

    void setSessionValid(boolean isSessionValid);

    String getSessionKey();

    void setSessionKey(String session_key);

    /**
     * Accepts the ApiResult type from this package, whose resultCode is fixed at construction.
     */
    void setApiResult(ApiResult result);

    void setAccountInfo(String platform, int accountType, boolean isPlatformIdentify);

    long getUserId();

    void setUserId(long userId);

    int getSourceType();

    void setSourceType(int sourceType);

    String getMobile();

    void setMobile(String mobile);

    String getUserName();

    void setUserName(String userName);

    String getNickname();

    void setNickname(String userName);

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    String getEmail();

    void setEmail(String email);

    void setCreateTime(String createTime);

    String getUpdateTime();

    void setUpdateTime(String createTime);

    int getLoginType();

    /**
     * setLoginType takes a String while getLoginType returns an int, so the value read back need
     * not match the text passed in.
     */
    void setLoginType(String loginType);

    String getSessionId();

    void setSessionId(String sessionId);

    boolean isNewUser();

    void setNewUser(boolean newUser);

    boolean isAuthorized();

    void setAuthorized(boolean authorized);

    boolean isPasswordSet();

    void setPasswordSet(boolean passwordSet);

    boolean isSessionRefreshed();

    void setSessionRefreshed(boolean sessionRefreshed);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    String getRealName();

    void setRealName(String realName);

    void setRealNameStatus(int realNameStatus);

    String getIdCard();

    void setIdCard(String idCard);

    void setIdCardStatus(int idCardStatus);

    String getScreenName();

    void setScreenName(String screenName);

    String getPlatform();

    void setPlatform(String platform);

    int getLastLoginType();

    void setLastLoginType(int lastLoginType);

    long getLastLoginTime();

    void setLastLoginTime(long lastLoginTime);

    String getToken();

    void setToken(String token);

    String getOpenId();

    void setOpenId(String openId);

    void setCountryCode(String countryCode);

    String getCountryCode();

    void setCountryLimit(int countryLimit);

    int getCountryLimit();

    int getBindCount();

    void setBindCount(int bindCount);

    String getCity();

    String getBirthday();

    void setBirthday(String birthday);

    int getAge();

    void setAge(int age);

    int getGenderCode();

    /**
     * The setter takes a String while getGenderCode returns an int.
     */
    void setGenderCode(String genderCode);

    String getUnionId();

    void setUnionId(String unionId);

    long getExpireTime();

    void setExpireTime(long expireTime);

    int getMobileStatus();

    void setMobileStatus(int mobileStatus);

    int getVerifyStatus();

    void setVerifyStatus(int verifyStatus);

    boolean isVerified();

    int getStatusCode();

    /**
     * As with login type and gender code, the setter takes a String while the getter returns an
     * int.
     */
    void setStatusCode(String statusCode);

    int getUserGender();

    void setUserGender(int userGender);

    int getUserType();

    void setUserType(int userType);

    int getUserStatus();

    String getSecUid();

    void setSecUid(String secUid);

    void setAgeVerified(boolean ageVerified);

    void setAgeLimit(int ageLimit);

    boolean hasAccount(String platform);

    void updateSession();

    void refreshSession();

    /**
     * Looks up an AccountModel2 by a platform String; setAccountMap, which takes a HashMap<String,
     * AccountModel2>, is the only setter here whose values are AccountModel2.
     */
    AccountModel2 getAccountByKey(String platform);

    /**
     * setLoginInfo and setLoginInfo2 take the same LoginInfo type, and setUserModel and
     * setUserInfo both take UserInfo2, so the type cannot tell them apart and the method name
     * chosen decides the effect.
     */
    void setLoginInfo(LoginInfo user);

    void setUserModel(UserInfo2 userInfo, boolean isLoginData);

    void setUserInfo(UserInfo2 userInfo);

    UserInfo2 getUserModel();

    void setLoginInfo2(LoginInfo userInfo2);

    void clearSession();

    void resetSession();

    /**
     * Requires a concrete HashMap rather than any Map, while setAccountList takes a List of
     * Strings.
     */
    void setAccountMap(HashMap<String, AccountModel2> accountMap);

    void setAccountList(List<String> accountList);

}
