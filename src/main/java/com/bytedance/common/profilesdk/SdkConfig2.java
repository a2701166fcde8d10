/*
 * Supplies fixed identity and endpoint values that MonitorReporter.doInit copies into the
 * monitor's common parameters and URL lists. Every getter returns a constant, so all instances
 * report the same values.
 */
package com.bytedance.common.profilesdk;

public class SdkConfig2 {


    /**
     * app aid
     */
    public String getAppId(){
        return "YOUR_HOST_AID";
    }

    /**
     * updateVersionCode
     */
    public String getUpdateVersionCode(){
        // Returns the same value as getAppVersion.
        return "20211202";
    }



    /**
     * app version
     */
    public String getAppVersion(){
        return "20211202";
    }

    /**
     * package name
     */
    public String getPackageName(){
        return "com.jato.deximage.demo";
    }

    /**
     * report url
     */
    public String getReportUrl(){
        return "https://collector.example/monitor/collect/";
    }

    /**
     * setting url
     */
    public String getSettingsUrl(){
        return "https://collector.example/monitor/appmonitor/v2/settings";
    }

    public String getSdkVersion() {
        return "0.1.2";
    }

    /**
     * A constant device id, so every install reports the same one.
     */
    public String getDeviceId(){
        return "666888999";
    }
}
