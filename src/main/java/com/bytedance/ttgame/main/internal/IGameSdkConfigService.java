/*
 * Module API holding the game's account and session values: tokens, ids, role, server, login state
 * flags, version strings and a few timestamps. Nearly all of them come as getter and setter pairs.
 * init takes a Context and resetUserInfo takes no argument.
 */
package com.bytedance.ttgame.main.internal;


public interface IGameSdkConfigService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    java.lang.String getAccessToken();

    java.lang.String getAdid();

    int getAgeType();

    java.lang.String getAppsFlyerUID();

    java.lang.String getAwemeName();

    java.lang.String getBoeHeader();

    long getFirstLoginShowTime();

    java.lang.String getGMPatchVersion();

    java.lang.String getGlobalSdkVersion();

    java.lang.String getLoginEventSeq();

    java.lang.String getLoginId();

    java.lang.String getLoginType();

    java.lang.String getLoginWay();

    java.lang.String getRoleId();

    java.lang.String getRoleName();

    java.lang.String getSdkVersion();

    java.lang.String getServerId();

    java.lang.String getSourceToActivation();

    long getStartSendLoginCallTime();

    java.lang.String getStoreRegion();

    java.lang.String getTtToken();

    int getUiFlag();

    java.lang.String getUniqueId();

    java.lang.String getUserCreateTime();

    boolean getsIsVerify();

    java.lang.String getsUniqueIdLast();

    /**
     * The user id is a long, while the other ids here, such as role, server and login id, are
     * strings.
     */
    long getsUserId();

    void init(android.content.Context context);

    /**
     * Boolean state is read through is- or gets-prefixed getters, and each has a matching set
     * method.
     */
    boolean isIsCreateVisitor();

    boolean isIsExitLogout();

    boolean isIsSwitchLogout();

    boolean isLogining();

    boolean isLogoff();

    void resetUserInfo();

    void setAccessToken(java.lang.String accessToken);

    void setAdid(java.lang.String adid);

    void setAgeType(int ageType);

    void setAppsFlyerUID(java.lang.String appsFlyerUID);

    void setAwemeName(java.lang.String awemeName);

    void setBoeHeader(java.lang.String boeHeader);

    void setFirstLoginShowTime(long firstLoginShowTime);

    void setGMPatchVersion(java.lang.String gmPatchVersion);

    void setIsCreateVisitor(boolean isCreateVisitor);

    void setIsExitLogout(boolean isExitLogout);

    void setIsLogining(boolean isLogining);

    void setIsLogoff(boolean isLogoff);

    void setIsSwitchLogout(boolean isSwitchLogout);

    /**
     * Unlike the other setters this takes no value, so the sequence it stores is produced by the
     * implementation; getLoginEventSeq reads it back as a string.
     */
    void setLoginEventSeq();

    /**
     * This setter also takes no value, so the login id that getLoginId returns comes from the
     * implementation.
     */
    void setLoginId();

    void setLoginType(java.lang.String loginType);

    void setLoginWay(java.lang.String loginWay);

    void setRoleId(java.lang.String roleId);

    void setRoleName(java.lang.String roleName);

    void setServerId(java.lang.String serverId);

    void setSourceToActivation(java.lang.String sourceToActivation);

    void setStartSendLoginCallTime(long startSendLoginCallTime);

    void setStoreRegion(java.lang.String storeRegion);

    void setTtToken(java.lang.String ttToken);

    void setUiFlag(int uiFlag);

    /**
     * The only setter that returns a result: callers get a boolean back, where every other setter
     * here is void.
     */
    boolean setUniqueId(java.lang.String uniqueId);

    void setUserCreateTime(java.lang.String userCreateTime);

    void setsIsVerify(boolean isVerify);

    void setsUserId(long userId);
}
