/*
 * Holds the logged-in player's account in one shared instance that is created at class load.
 * onLogin fills the identity fields from the channel's login JSON, the other fields are filled
 * through setters, and onLogout puts every field back to its declared starting value. equals,
 * hashCode and toString each cover all eighteen instance fields, so two models are equal only when
 * every field matches.
 */
package com.elderex.p6cloudgame.model;

import com.alibaba.fastjson.JSONObject;
import com.illusion.light.EffectUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * 玩家账号信息
 */
public class AccountModel implements Serializable {
    /**
     * Assigned once in the static block and returned by getInstance, so every caller reads and
     * writes the same account.
     */
    private static AccountModel instance;

    /**
     * onLogin fills this from the login data's "token" key. It is separate from the token field,
     * which only setToken and onLogout write.
     */
    private String accessToken = null;
    private String userId = null;
    private int userType = 0;
    /**
     * Boxed, so setIsVerified can store null. equals and hashCode compare it through Objects,
     * which accepts null.
     */
    private Boolean isVerified = false; // 实名认证
    private String openId = null;
    /**
     * isVip treats any value above zero as VIP. For example, vip 2 gives true, and 0 or a negative
     * value gives false.
     */
    private int vip = 0;
    private int leftFreeTime = 0;
    private int leftVipTime = 0;
    /**
     * Not part of getTotalLeftTime, which adds only the three time fields.
     */
    private int leftCoin = 0;
    private int leftCoinTime = 0;
    private String gameId = null;
    private String token = null;
    /**
     * Boxed like isVerified, so setIsGuest can store null.
     */
    private Boolean isGuest = false; // 是否是游客模式
    private boolean isYongForbiddenTime = false;
    private boolean isYongRemind = false;
    /**
     * Starts as an empty string rather than null, and onLogout restores that same empty string.
     */
    private String yongForbiddenMessage = "";
    private boolean inLogout = false;
    private boolean inRealName = false;

    static {
        // 注册本类的 native 方法
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(52);
        // Created inside the static initializer after the EffectUtil call, so the instance exists
        // before any getInstance call can run.
        instance = new AccountModel();
    }

    public static AccountModel getInstance() {
        return instance;
    }

    /**
     * equals asks the other object through this method, so a subclass that narrows it is unequal
     * to a plain AccountModel whichever side equals is called on.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AccountModel;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AccountModel)) {
            return false;
        }
        final AccountModel other = (AccountModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Reference fields go through Objects.equals, so two fields that are both null count as
        // equal. Two freshly logged-out models compare equal.
        return Objects.equals(this.accessToken, other.accessToken)
                && Objects.equals(this.userId, other.userId)
                && this.userType == other.userType
                && Objects.equals(this.isVerified, other.isVerified)
                && Objects.equals(this.openId, other.openId)
                && this.vip == other.vip
                && this.leftFreeTime == other.leftFreeTime
                && this.leftVipTime == other.leftVipTime
                && this.leftCoin == other.leftCoin
                && this.leftCoinTime == other.leftCoinTime
                && Objects.equals(this.gameId, other.gameId)
                && Objects.equals(this.token, other.token)
                && Objects.equals(this.isGuest, other.isGuest)
                && this.isYongForbiddenTime == other.isYongForbiddenTime
                && this.isYongRemind == other.isYongRemind
                && Objects.equals(this.yongForbiddenMessage, other.yongForbiddenMessage)
                && this.inLogout == other.inLogout
                && this.inRealName == other.inRealName;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getGameId() {
        return this.gameId;
    }

    public Boolean getIsGuest() {
        return this.isGuest;
    }

    public Boolean getIsVerified() {
        return this.isVerified;
    }

    public int getLeftCoin() {
        return this.leftCoin;
    }

    public int getLeftCoinTime() {
        return this.leftCoinTime;
    }

    public int getLeftFreeTime() {
        return this.leftFreeTime;
    }

    public int getLeftVipTime() {
        return this.leftVipTime;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Example: 600 free, 300 coin and 0 VIP gives 900. leftCoin is never added.
     */
    public int getTotalLeftTime() {
        // Free, coin and VIP time together, as PlayTimeModel counts them.
        return leftFreeTime + leftCoinTime + leftVipTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserType() {
        return this.userType;
    }

    public int getVip() {
        return this.vip;
    }

    public String getYongForbiddenMessage() {
        return this.yongForbiddenMessage;
    }

    @Override
    public int hashCode() {
        // Uses the same eighteen fields as equals, so the hash changes after any setter call; a
        // mutated instance will not be found again in a hash set that stored the earlier hash.
        return Objects.hash(accessToken, userId, userType, isVerified, openId, vip, leftFreeTime, leftVipTime, leftCoin, leftCoinTime, gameId, token, isGuest, isYongForbiddenTime, isYongRemind, yongForbiddenMessage, inLogout, inRealName);
    }

    public boolean isInLogout() {
        return this.inLogout;
    }

    public boolean isInRealName() {
        return this.inRealName;
    }

    public boolean isVip() {
        return vip > 0;
    }

    public boolean isYongForbiddenTime() {
        return this.isYongForbiddenTime;
    }

    public boolean isYongRemind() {
        return this.isYongRemind;
    }

    /**
     * Takes the channel's user data after a login: the token for the backend, and who the user
     * is. The openId and the play time come later, from the backend's user query.
     */
    public void onLogin(JSONObject data) {
        // Clears the logout flag first, so a login that follows a logout in progress leaves the
        // model out of that state.
        inLogout = false;
        // fastjson returns null for a missing key, so a login without "token" clears the stored
        // access token.
        accessToken = data.getString("token");
        JSONObject extraData = data.getJSONObject("extraData");
        // Without extraData, userId, userType, isGuest and isVerified keep whatever values they
        // held before.
        if (extraData != null) {
            userId = extraData.getString("userId");
            // getIntValue and getBooleanValue give 0 and false for missing keys, so a partial
            // extraData resets those fields rather than keeping the old ones.
            userType = extraData.getIntValue("userType");
            isGuest = extraData.getBooleanValue("isGuest");
            isVerified = extraData.getBooleanValue("isVerified");
        }
    }

    /**
     * Forgets the logged-in user; the next login starts from an empty model.
     */
    public void onLogout() {
        // Also drops the in-logout flag, so the model stops reporting a logout in progress once
        // this runs.
        inLogout = false;
        accessToken = null;
        userId = null;
        userType = 0;
        isVerified = false;
        openId = null;
        vip = 0;
        leftFreeTime = 0;
        leftVipTime = 0;
        leftCoin = 0;
        leftCoinTime = 0;
        gameId = null;
        token = null;
        isGuest = false;
        isYongForbiddenTime = false;
        isYongRemind = false;
        // Set back to an empty string rather than null, so getYongForbiddenMessage still returns
        // non-null after a logout.
        yongForbiddenMessage = "";
        inRealName = false;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public void setGameId(final String gameId) {
        this.gameId = gameId;
    }

    public void setInLogout(final boolean inLogout) {
        this.inLogout = inLogout;
    }

    public void setInRealName(final boolean inRealName) {
        this.inRealName = inRealName;
    }

    public void setIsGuest(final Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setIsVerified(final Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setLeftCoin(final int leftCoin) {
        this.leftCoin = leftCoin;
    }

    public void setLeftCoinTime(final int leftCoinTime) {
        this.leftCoinTime = leftCoinTime;
    }

    public void setLeftFreeTime(final int leftFreeTime) {
        this.leftFreeTime = leftFreeTime;
    }

    public void setLeftVipTime(final int leftVipTime) {
        this.leftVipTime = leftVipTime;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setUserType(final int userType) {
        this.userType = userType;
    }

    public void setVip(final int vip) {
        this.vip = vip;
    }

    public void setYongForbiddenMessage(final String yongForbiddenMessage) {
        this.yongForbiddenMessage = yongForbiddenMessage;
    }

    public void setYongForbiddenTime(final boolean yongForbiddenTime) {
        this.isYongForbiddenTime = yongForbiddenTime;
    }

    public void setYongRemind(final boolean yongRemind) {
        this.isYongRemind = yongRemind;
    }

    @Override
    public String toString() {
        return "AccountModel(accessToken=" + accessToken + ", userId=" + userId + ", userType=" + userType + ", isVerified=" + isVerified + ", openId=" + openId + ", vip=" + vip + ", leftFreeTime=" + leftFreeTime + ", leftVipTime=" + leftVipTime + ", leftCoin=" + leftCoin + ", leftCoinTime=" + leftCoinTime + ", gameId=" + gameId + ", token=" + token + ", isGuest=" + isGuest + ", isYongForbiddenTime=" + isYongForbiddenTime + ", isYongRemind=" + isYongRemind + ", yongForbiddenMessage=" + yongForbiddenMessage + ", inLogout=" + inLogout + ", inRealName=" + inRealName + ")";
    }
}
