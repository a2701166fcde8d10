// Stand-in for the captcha verifier SDK (host service, not served): the verifier's configuration.
package com.bytedance.bdturing;

import android.content.Context;
import android.os.Build;

/** Who asks for verification (app, device, region) and for which scene. Built with EncoderListener. */
public class BaseEncoder2 {
    public static final String SDK_VERSION = "stand-in";

    String appId;
    String appName;
    String appVersion;
    String language;
    String channel;
    String deviceId;
    String installId;
    c.b region = c.b.REGION_CHINA;
    Context context;
    private volatile int scene;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getLanguage() { return language; }
    public String getChannel() { return channel; }
    public String getDeviceId() { return deviceId; }
    public String getInstallId() { return installId; }
    public c.b getRegion() { return region; }
    public Context getContext() { return context; }
    public String getDeviceModel() { return Build.MODEL; }
    public String getOsVersion() { return Build.VERSION.RELEASE; }
    public String getOsApi() { return String.valueOf(Build.VERSION.SDK_INT); }
    public String getSdkVersion() { return SDK_VERSION; }

    public int getScene() {
        return scene;
    }

    /** The verification scene (challenge code) of the next dialog. */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /** Builds a configuration. */
    public static class EncoderListener {
        protected final BaseEncoder2 config;

        public EncoderListener() {
            this(new BaseEncoder2());
        }

        protected EncoderListener(BaseEncoder2 config) {
            this.config = config;
        }

        public EncoderListener appId(String v) { config.appId = v; return this; }
        public EncoderListener appName(String v) { config.appName = v; return this; }
        public EncoderListener appVersion(String v) { config.appVersion = v; return this; }
        public EncoderListener language(String v) { config.language = v; return this; }
        public EncoderListener channel(String v) { config.channel = v; return this; }
        public EncoderListener deviceId(String v) { config.deviceId = v; return this; }
        public EncoderListener installId(String v) { config.installId = v; return this; }
        public EncoderListener region(c.b v) { config.region = v; return this; }

        public BaseEncoder2 build(Context context) {
            config.context = context;
            return config;
        }
    }
}
