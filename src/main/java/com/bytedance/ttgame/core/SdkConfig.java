/*
 * Keeps the start-up settings as public fields, each bound to its JSON key by SerializedName. A
 * key missing from the block leaves its field at the Java default (null, 0 or false), except the
 * two flags initialised to true below, which Gson leaves at true because it builds the object
 * through the no-argument constructor and only overwrites keys it finds. The getters and
 * isBsdkChannel read those parsed fields directly, so before parsing they see nulls.
 */
package com.bytedance.ttgame.core;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The "app" block of assets/config.json, read with Gson. rawConfig holds the whole block,
 * keys without a field included.
 */
public class SdkConfig {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("fake_app_id")
    public String fakeAppId;
    @SerializedName("channel")
    public String channel;
    /**
     * channel and channel_op are separate keys; getChannelOp and isBsdkChannel read only
     * channel_op.
     */
    @SerializedName("channel_op")
    public String channelOp;
    @SerializedName("channel_data")
    public String channel_data;
    @SerializedName("pay_channel")
    public String payChannel;
    /**
     * The pay and login op values have their own keys and are not derived from channel_op.
     */
    @SerializedName("pay_channel_op")
    public String payChannelOp;
    @SerializedName("login_channel_op")
    public String loginChannelOp;
    @SerializedName("download_source")
    public String downloadSource;
    @SerializedName("gpm_id")
    public String gpmId;
    @SerializedName("server_region")
    public int serverRegion;
    @SerializedName("update_version_code")
    public int updateVersionCode;
    @SerializedName("screen_orientation")
    public String screenOrientation;
    @SerializedName("main_activity")
    public String mainActivityName;
    @SerializedName("launch_activity")
    public String launchActivityName;
    @SerializedName("has_splash")
    public boolean hasSplash;
    @SerializedName("splash_interval")
    public int splashInterval;
    @SerializedName("debug")
    public boolean mIsDebug;
    @SerializedName("sandbox")
    public boolean mIsSandBox;
    @SerializedName("boe")
    public boolean mIsBoe;
    @SerializedName("use_packet_channel")
    public boolean mUsePacketChannel;
    @SerializedName("is_private")
    public boolean isPrivate;
    @SerializedName("is_need_privacy_protection")
    public boolean isNeedPrivacyProtection;
    @SerializedName("clean_app")
    public boolean cleanApp;
    @SerializedName("open_launch_trace")
    public boolean openLaunchTrace;
    @SerializedName("gsdk_init_optimization")
    public boolean gsdkInitOptimization;
    @SerializedName("device_register_optimization")
    public boolean deviceRegisterOptimization;
    /**
     * The three timeouts are 0 when their keys are absent.
     */
    @SerializedName("gsdk_init_timeout")
    public long gsdkInitTimeout;
    @SerializedName("gsdk_account_init_timeout")
    public long gsdkAccountInitTimeout;
    @SerializedName("gaid_get_timeout")
    public long gaidGetTimeout;
    @SerializedName("gsdk_channel_panel_can_be_closed")
    public boolean gsdkChannelPanelCanBeClosed;
    @SerializedName("is_need_visitor")
    public boolean isNeedVisitor;
    @SerializedName("account_use_privatization_host")
    public boolean account_use_privatization_host;
    /**
     * Stays true unless the block holds an explicit false.
     */
    @SerializedName("gsdk_request_cloud_no_db_default")
    public boolean gsdk_request_cloud_no_db_default = true;
    @SerializedName("db_data_need_migrated")
    public boolean db_data_need_migrated = true;

    /** The whole "app" block; set by the parser, not by Gson. */
    public transient JSONObject rawConfig = new JSONObject();

    /**
     * Each getter returns null when the block lacked its key.
     */
    public String getChannelOp() {
        return channelOp;
    }

    public String getLoginChannelOp() {
        return loginChannelOp;
    }

    public String getPayChannelOp() {
        return payChannelOp;
    }

    /** Whether this is the SDK's own channel ("bsdk", or "bsdkintl" abroad). */
    public boolean isBsdkChannel() {
        // The constant is the receiver, so a null channelOp gives false instead of throwing; the
        // match is exact and case-sensitive, so "BSDK" is not matched.
        return "bsdk".equals(channelOp) || "bsdkintl".equals(channelOp);
    }
}
