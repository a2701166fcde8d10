/*
 * Enumerates login platforms. Each has a fixed name plus mutable settings: id, key, secret, auth
 * value and two icon ids. These settings start as null or 0 until a setter is called. Enum
 * constants are single instances, so a setter call changes the value every holder of that constant
 * sees across the process.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import com.ss.android.account.model2.PassportPlatform;

public enum Platform {
    /**
     * CM, CU and CT use non-ASCII names, unlike the key-style names of the others.
     */
    CM("移动"),
    CU("联通"),
    CT("电信"),
    Toutiao("toutiao_v2"),
    Aweme("aweme_v2"),
    Mobile("mobile"),
    /**
     * Visitor and Aoligame get their names from PassportPlatform during enum initialization, so
     * those lookups run when Platform is first used.
     */
    Visitor(PassportPlatform.fromName("guest").platformKey),
    Aoligame(PassportPlatform.fromName("aoligame").platformKey),
    TapTap("taptap");

    private final String platformName;

    Platform(String platformName) {
        this.platformName = platformName;
    }

    private String platformId;
    private String platformKey;

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }

    private String platformSecret;

    public String getPlatformSecret() {
        return platformSecret;
    }

    public void setPlatformSecret(String platformSecret) {
        this.platformSecret = platformSecret;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    private int auth;

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }

    /**
     * 0 means no icon set. LoginPlatformUtil.getIconIdByUserType then uses icon_user_default.
     */
    private int iconId;

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    private int oneClickIconId;


    public void setOneClickIconId(int oneClickIconId) {
        this.oneClickIconId = oneClickIconId;
    }

    public int getOneClickIconId() {
        return oneClickIconId;
    }
}
