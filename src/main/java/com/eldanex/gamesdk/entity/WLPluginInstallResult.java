/*
 * Carries the state of one plugin install to a WLPluginInstallListener. The fields are public and
 * set directly, and cloneOne copies every field into a new result.
 */
package com.eldanex.gamesdk.entity;

/**
 * Outcome of a plugin install. installResultCode: 110 installed, 120 failed, 121 failed and
 * retrying, 122 downloading.
 */
public class WLPluginInstallResult {
    public String pluginName;
    public int installResultCode;
    public int errorCode;
    public String currentVersion;
    public String channel;
    public String extraMsg;
    public int installCount;
    public long installTime;
    public String timeInfo;
    public int repeatCount;
    public String currentStep;
    public float downloadProgress;

    public WLPluginInstallResult(String pluginName) {
        this.pluginName = pluginName;
    }

    /**
     * Every field is a primitive or a String, so the copy shares no mutable state with this
     * result, and later writes to either one do not show in the other.
     */
    public WLPluginInstallResult cloneOne() {
        WLPluginInstallResult copy = new WLPluginInstallResult(pluginName);
        copy.installResultCode = installResultCode;
        copy.errorCode = errorCode;
        copy.currentVersion = currentVersion;
        copy.channel = channel;
        copy.extraMsg = extraMsg;
        copy.installCount = installCount;
        copy.installTime = installTime;
        copy.timeInfo = timeInfo;
        copy.repeatCount = repeatCount;
        copy.currentStep = currentStep;
        copy.downloadProgress = downloadProgress;
        return copy;
    }
}
