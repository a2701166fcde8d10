/*
 * The identity block of a check request, which Gson serializes under the short keys below. Every
 * field is final: os is fixed at 0, and the rest are set once in the constructor.
 */
package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

/** Who asks: app, version, device, app name, network, region and user. */
public class Common {
    @SerializedName("aid")
    public final long aid;
    @SerializedName("app_version")
    public final String appVersion;
    @SerializedName("device_id")
    public final String deviceId;
    @SerializedName("app_name")
    public final String appName;
    @SerializedName("ac")
    public final String ac;
    @SerializedName("region")
    public final String region;
    @SerializedName("uid")
    public final String uid;
    /**
     * Initialized here rather than in the constructor, so every instance carries 0.
     */
    @SerializedName("os")
    public final int os = 0;

    /**
     * Each value is stored as given, with no null or format checks.
     */
    public Common(long aid, String appVersion, String deviceId, String appName, String ac, String region, String uid) {
        this.aid = aid;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.appName = appName;
        this.ac = ac;
        this.region = region;
        this.uid = uid;
    }
}
