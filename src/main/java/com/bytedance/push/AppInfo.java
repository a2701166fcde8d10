/*
 * Holds an app's identity values, with every field final and readable only through getters. a_2
 * builds it, or a caller uses the constructor directly.
 */
package com.bytedance.push;

/** The app push speaks for. */
public class AppInfo {
    private final int aid;
    private final String appName;
    private final String versionName;
    private final int versionCode;
    private final int updateVersionCode;
    private final String channel;

    /**
     * Stores the arguments as given, with no checks. a_2.a() passes its fields in this same order.
     */
    public AppInfo(int aid, String appName, String versionName, int versionCode, int updateVersionCode, String channel) {
        this.aid = aid;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.updateVersionCode = updateVersionCode;
        this.channel = channel;
    }

    public int getAid() { return aid; }
    public String getAppName() { return appName; }
    public String getVersionName() { return versionName; }
    public int getVersionCode() { return versionCode; }
    public int getUpdateVersionCode() { return updateVersionCode; }
    public String getChannel() { return channel; }
}
