/*
 * Carries the outcome of one plugin update to a WLPluginUpdateListener: the versions it went from
 * and to, the resulting plugin path and, for a patch, what applying it did.
 */
package com.eldanex.gamesdk.entity;

/**
 * Outcome of a plugin update. updateResultCode: 210/220 whole update done/failed, 260/270 patch
 * update done/failed, 233/234 reset to the built-in version done/failed.
 */
public class WLPluginUpdateResult {
    public String pluginName;
    public int updateResultCode;
    public int errorCode;
    public String extraMsg;
    public String fromVersionCode;
    public String fromVersionName;
    public String toVersionCode;
    public String baseVersionCode;
    public String pluginPath;
    public String tenantKey;
    public long updateTime;
    public WLApplyPatchInfo applyPatchInfo;

    public WLPluginUpdateResult(String pluginName, int updateResultCode) {
        this.pluginName = pluginName;
        this.updateResultCode = updateResultCode;
    }

    /**
     * Copies all fields, but applyPatchInfo is copied as a reference, so the copy and this result
     * share one WLApplyPatchInfo and a change to it shows through both.
     */
    public WLPluginUpdateResult cloneOne() {
        WLPluginUpdateResult copy = new WLPluginUpdateResult(pluginName, updateResultCode);
        copy.errorCode = errorCode;
        copy.extraMsg = extraMsg;
        copy.fromVersionCode = fromVersionCode;
        copy.fromVersionName = fromVersionName;
        copy.toVersionCode = toVersionCode;
        copy.baseVersionCode = baseVersionCode;
        copy.pluginPath = pluginPath;
        copy.tenantKey = tenantKey;
        copy.updateTime = updateTime;
        copy.applyPatchInfo = applyPatchInfo;
        return copy;
    }
}
