/*
 * Holds one upgrade check result. The constructor fixes most fields, which are then read back
 * through getters. bakUrl, maxVersion and forceUpdateType have setters instead and are filled in
 * after construction. toString joins most fields into a single line.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

/**
 * What an upgrade check found: where the package is, what the prompt says, and which versions
 * must or may upgrade.
 */
public class BaseUpgradeCheckResult {
    protected String updateId;
    protected String appId;
    protected String channelId;
    protected int status;
    protected String url;
    protected String bakUrl;
    /**
     * Only stored and returned by isUseBackUpUrl; nothing in this class chooses between url and
     * bakUrl.
     */
    protected boolean useBackUpUrl;
    protected int urlType;
    protected String text;
    protected String minVersion;
    protected String maxVersion;
    protected String targetVersion;
    protected boolean forceUpdate;
    /**
     * Not a constructor argument, so it stays 0 until setForceUpdateType runs.
     */
    protected int forceUpdateType;

    /**
     * Takes eleven of the fourteen fields. bakUrl and maxVersion start as null and forceUpdateType
     * as 0, so a result read before their setters run reports those defaults.
     */
    public BaseUpgradeCheckResult(String updateId, String appId, String channelId, int status, String url,
                                  boolean useBackUpUrl, int urlType, String text, String minVersion,
                                  String targetVersion, boolean forceUpdate) {
        this.updateId = updateId;
        this.appId = appId;
        this.channelId = channelId;
        this.status = status;
        this.url = url;
        this.useBackUpUrl = useBackUpUrl;
        this.urlType = urlType;
        this.text = text;
        this.minVersion = minVersion;
        this.targetVersion = targetVersion;
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getBakUrl() {
        return bakUrl;
    }

    /**
     * This class has setters for only three fields; the others keep the values the constructor
     * gave them.
     */
    public void setBakUrl(String bakUrl) {
        this.bakUrl = bakUrl;
    }

    public boolean isUseBackUpUrl() {
        return useBackUpUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getText() {
        return text;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getForceUpdateType() {
        return forceUpdateType;
    }

    public void setForceUpdateType(int forceUpdateType) {
        this.forceUpdateType = forceUpdateType;
    }

    @Override
    public String toString() {
        // Quotes string fields in single quotes and leaves numbers and booleans bare; a null
        // string field prints as the word null inside the quotes.
        return "BaseUpgradeCheckResult{updateId='" + updateId + "', appId='" + appId + "', channelId='" + channelId
                + "', status=" + status + ", url='" + url + "', bakUrl='" + bakUrl + "', urlType=" + urlType
                + ", text='" + text + "', minVersion='" + minVersion + "', maxVersion='" + maxVersion
                + "', targetVersion='" + targetVersion + "', forceUpdate=" + forceUpdate
                + ", forceUpdateType=" + forceUpdateType + '}';
    }
}
