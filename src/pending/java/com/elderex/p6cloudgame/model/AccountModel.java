package com.elderex.p6cloudgame.model;

import com.alibaba.fastjson.JSONObject;
import com.illusion.light.EffectUtil;

import java.io.Serializable;

/**
 * 玩家账号信息
 */
public class AccountModel implements Serializable {
    /**
     * Static, so it is never part of the serialized form. It is assigned once, in the static block
     * below.
     */
    private static AccountModel instance;

    /**
     * Every String field starts as null and every count starts at 0 until login data or a setter
     * fills them.
     */
    private String accessToken = null;
    private String userId = null;
    private int userType = 0;
    /**
     * A boxed Boolean, but it starts as false rather than null, so a new model reads as not
     * verified.
     */
    private Boolean isVerified = false; // 实名认证
    private String openId = null;
    private int vip = 0;
    private int leftFreeTime = 0;
    private int leftVipTime = 0;
    private int leftCoin = 0;
    private int leftCoinTime = 0;
    private String gameId = null;
    private String token = null;
    /**
     * Starts as false, like isVerified, so a new model is not in guest mode until this is set.
     */
    private Boolean isGuest = false; // 是否是游客模式
    private boolean isYongForbiddenTime = false;
    private boolean isYongRemind = false;
    /**
     * Empty rather than null, so the message can be read before any forbidden state has been set.
     */
    private String yongForbiddenMessage = "";
    private boolean inLogout = false;
    private boolean inRealName = false;

    static {
        // 注册本类的 native 方法
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(52);
        // Created after the registration call above, so the single instance exists only once that
        // call has run.
        instance = new AccountModel();
    }

    public static native AccountModel getInstance();

    protected native boolean canEqual(final Object other);

    @Override
    public native boolean equals(final Object o);

    public native String getAccessToken();

    public native String getGameId();

    public native Boolean getIsGuest();

    public native Boolean getIsVerified();

    public native int getLeftCoin();

    public native int getLeftCoinTime();

    public native int getLeftFreeTime();

    public native int getLeftVipTime();

    public native String getOpenId();

    public native String getToken();

    public native int getTotalLeftTime();

    public native String getUserId();

    public native int getUserType();

    public native int getVip();

    public native String getYongForbiddenMessage();

    @Override
    public native int hashCode();

    public native boolean isInLogout();

    public native boolean isInRealName();

    public native boolean isVip();

    public native boolean isYongForbiddenTime();

    public native boolean isYongRemind();

    public native void onLogin(JSONObject data);

    public native void onLogout();

    public native void setAccessToken(final String accessToken);

    public native void setGameId(final String gameId);

    public native void setInLogout(final boolean inLogout);

    public native void setInRealName(final boolean inRealName);

    public native void setIsGuest(final Boolean isGuest);

    public native void setIsVerified(final Boolean isVerified);

    public native void setLeftCoin(final int leftCoin);

    public native void setLeftCoinTime(final int leftCoinTime);

    public native void setLeftFreeTime(final int leftFreeTime);

    public native void setLeftVipTime(final int leftVipTime);

    public native void setOpenId(final String openId);

    public native void setToken(final String token);

    public native void setUserId(final String userId);

    public native void setUserType(final int userType);

    public native void setVip(final int vip);

    public native void setYongForbiddenMessage(final String yongForbiddenMessage);

    public native void setYongForbiddenTime(final boolean yongForbiddenTime);

    public native void setYongRemind(final boolean yongRemind);

    @Override
    public native String toString();
}
