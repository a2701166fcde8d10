/*
 * Holds an authorization result (an auth code or a token, plus app id, code and message) and
 * judges whether it can still be used. createTime is stamped from the monotonic elapsedRealtime
 * clock when the object is created, and isNotExpired measures age against that stamp. parse builds
 * an instance from a JSON string and always sets code to 0, so isValid on a parsed result depends
 * only on whether an auth code or token is present. isNotExpired, isValid and parse first ask
 * PatchProxy for a result and return it when it is non-null, running their own bodies otherwise.
 */
package com.bytedance.cloudplay.bussiness.msg;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * OauthResultMsg
 *
 */
public class OauthResultMsg {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 登录凭证
     */
    @SerializedName("authCode")
    public String authCode;

    /**
     * 返回码
     */
    @SerializedName("code")
    public int code;

    /**
     * 消息
     */
    @SerializedName("msg")
    public String msg;

    /**
     * appId
     */
    @SerializedName("app_id")
    public String appId;

    /**
     * token
     */
    @SerializedName("token")
    public String token;

    /**
     * 创建时间
     */
    public long createTime = SystemClock.elapsedRealtime();

    /**
     * A token lasts up to 50000 ms and an auth code up to 5 * 60 * 1000 = 300000 ms, both measured
     * from createTime. For example, at 60000 ms old a result with only a token has expired, but
     * one that also has an auth code stays fresh until 300000 ms. elapsedRealtime keeps counting
     * through deep sleep and ignores wall-clock changes.
     */
    public boolean isNotExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "3082f83ea83a65032c09687fcbb7d232");
        // A non-null PatchProxy result replaces the whole method body; a null one lets the check
        // below run.
        if (result != null) {
            return (Boolean) result.result;
        }
        return (!TextUtils.isEmpty(token) && SystemClock.elapsedRealtime() - createTime <= 50000)
                || (!TextUtils.isEmpty(authCode) && SystemClock.elapsedRealtime() - createTime <= 5 * 60 * 1000);
    }

    ///////////////////////////////////////////get///////////////////////////////////////////


    public String getAppId() {
        return appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }


    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7353831fb6b11c9f9a5d6a8435fa2696");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The result is valid only when code is 0 and at least one of authCode or token is
        // non-empty, so a code of 0 with both empty still fails.
        return code == 0 && (!TextUtils.isEmpty(authCode) || !TextUtils.isEmpty(token));
    }

    ///////////////////////////////////////////set///////////////////////////////////////////


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * createTime otherwise comes from elapsedRealtime at construction. A value set here must come
     * from the same clock, or isNotExpired computes a meaningless age.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static OauthResultMsg parse(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true,
                "6bb969f007ff2603cd20f0848c913540");
        if (result != null) {
            return (OauthResultMsg) result.result;
        }
        // Null or empty input returns null before the JSON parser is called.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            OauthResultMsg oauthResultMsg = new OauthResultMsg();
            // optString turns a missing key into an empty string, so an absent token or authCode
            // reads as empty, and isValid treats it as not present; msg is never read from the
            // JSON.
            oauthResultMsg.setToken(jsonObject.optString("token"));
            oauthResultMsg.setAppId(jsonObject.optString("app_id"));
            // code is fixed at 0 whatever code key the JSON holds.
            oauthResultMsg.setCode(0);
            oauthResultMsg.setAuthCode(jsonObject.optString("authCode"));
            return oauthResultMsg;
        } catch (Exception e) {
            // Malformed JSON is logged and returned as null, the same as empty input.
            e.printStackTrace();
            return null;
        }
    }
}
