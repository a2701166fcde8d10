// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet.cronet;

/** What the Cronet engine asks of the app; the engine itself is not part of this build. */
public abstract class AbsCronetDependAdapter {
    public abstract void sendAppMonitorEvent(String json, String logType);

    public abstract String getBypassBOEJSON();

    public abstract boolean loggerDebug();

    public abstract String getIId();

    public abstract String getDeviceId();

    public abstract String getUserId();

    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getChannel();

    public abstract String getVersionCode();

    public abstract String getVersionName();

    public abstract String getUpdateVersionCode();

    public abstract String getManifestVersionCode();

    public abstract String getOpenUdid();

    public abstract String getSdkAppId();

    public abstract String getSdkVersion();

    public abstract String getGetDomainDefaultJSON();

    public abstract boolean needCustomLoadLibrary();

    public abstract void doLoadLibrary(String name);

    public abstract void onEffectiveConnectionTypeChanged(int type);
}
