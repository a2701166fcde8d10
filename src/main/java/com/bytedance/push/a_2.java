/*
 * Collects values one at a time, then builds an AppInfo. The methods are overloaded by argument
 * type: a sets aid (int) or channel (String), b sets updateVersionCode (int) or versionName
 * (String), and c sets versionCode (int) or appName (String).
 */
package com.bytedance.push;

/** Builds the {@link AppInfo} a push configuration speaks for. */
public class a_2 {
    private int aid;
    private String appName;
    private String versionName;
    private int versionCode;
    private int updateVersionCode;
    private String channel;

    public a_2 a(int aid) {
        this.aid = aid;
        return this;
    }

    public a_2 a(String channel) {
        this.channel = channel;
        return this;
    }

    public a_2 b(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public a_2 b(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
        return this;
    }

    public a_2 c(String appName) {
        this.appName = appName;
        return this;
    }

    public a_2 c(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /**
     * Each call makes a new AppInfo from the current values. Values never set stay null or 0, and
     * the builder can be reused.
     */
    public AppInfo a() {
        return new AppInfo(aid, appName, versionName, versionCode, updateVersionCode, channel);
    }
}
