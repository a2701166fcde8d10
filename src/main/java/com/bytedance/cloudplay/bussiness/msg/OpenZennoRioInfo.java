/*
 * Carries a set of identifiers and flags read from JSON: boe and debug numbers, cloud device id,
 * game id, token, log id and device platform. parse fills them with org.json's optInt and
 * optString, so missing keys become 0 or an empty string rather than errors. The getters expose
 * the raw values, and isBoe turns the boe number into a boolean.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenZennoRioInfo
 *
 */
public class OpenZennoRioInfo {

    /**
     * These three values match the debug field, which getDebugFlag returns as a raw number, so a
     * value outside 0 to 2 passes through unchecked.
     */
    public static final int FLAG_DEBUG_IGNORE = 0;
    public static final int FLAG_DEBUG_ENABLE = 1;
    public static final int FLAG_DEBUG_DISABLE = 2;

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * boe环境
     */
    @SerializedName("boe")
    public int boe;

    /**
     * 调试模式
     *
     * @value '0': 不处理
     * '1': 开启
     * '2': 关闭
     */
    @SerializedName("debug")
    public int debug;

    /**
     * 云设备ID
     */
    @SerializedName("cloud_device_id")
    public String cloudDeviceId;

    /**
     * 游戏id
     */
    @SerializedName("game_id")
    public String gameId;

    @SerializedName("token")
    public String token;

    /**
     * 日志id
     */
    @SerializedName("log_id")
    public String logId;

    /**
     * 设备平台
     */
    @SerializedName("device_platform")
    public String devicePlatform;


    public static OpenZennoRioInfo parse(String json) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true,
                "b2d8bbe4b511dcab8277093b0dcef06a");
        // A non-null PatchProxy result is returned in place of parsing.
        if (result != null) {
            return (OpenZennoRioInfo) result.result;
        }
        // Only null input returns null. Any other text must be a JSON object, or the constructor's
        // JSONException reaches the caller, so an empty string throws instead of returning null.
        if (json == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        OpenZennoRioInfo gameInfo = new OpenZennoRioInfo();
        // optInt gives 0 for a missing or unconvertible boe or debug, which reads as not boe and
        // as FLAG_DEBUG_IGNORE.
        gameInfo.boe = jsonObject.optInt("boe");
        gameInfo.debug = jsonObject.optInt("debug");
        gameInfo.cloudDeviceId = jsonObject.optString("cloud_device_id");
        gameInfo.gameId = jsonObject.optString("game_id");
        gameInfo.token = jsonObject.optString("token");
        gameInfo.logId = jsonObject.optString("log_id");
        gameInfo.devicePlatform = jsonObject.optString("device_platform");
        return gameInfo;
    }

    ///////////////////////////////////////////get///////////////////////////////////////////

    public int getBoe() {
        return boe;
    }

    public String getClientDevicePlatform() {
        return devicePlatform;
    }

    public String getCloudDeviceId() {
        return cloudDeviceId;
    }

    public int getDebugFlag() {
        return debug;
    }

    public String getGameId() {
        return gameId;
    }

    public String getLogId() {
        return logId;
    }

    public String getToken() {
        return token;
    }

    ///////////////////////////////////////////set///////////////////////////////////////////


    public boolean isBoe() {
        // Only boe == 1 counts as true; 0, 2 or any other value gives false.
        return boe == 1;
    }

    /**
     * token is the only field with a setter, so after parsing it can be replaced through a method
     * while the other values keep what parse read.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
