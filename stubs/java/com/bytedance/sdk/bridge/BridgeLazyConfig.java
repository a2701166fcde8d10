// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge;

/** What the host app tells the bridge when it is first needed. */
public class BridgeLazyConfig {
    private final boolean authEnabled;
    private final String accessKey;
    private final String deployment;
    private final String aid;
    private final String appVersion;
    private final String deviceId;

    public BridgeLazyConfig(boolean authEnabled, String accessKey, String deployment, String aid,
                            String appVersion, String deviceId) {
        this.authEnabled = authEnabled;
        this.accessKey = accessKey;
        this.deployment = deployment;
        this.aid = aid;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    public boolean isAuthEnabled() {
        return authEnabled;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getDeployment() {
        return deployment;
    }

    public String getAid() {
        return aid;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
