// Stand-in for the captcha verifier SDK (host service, not served): app facts the settings request carries.
package com.bytedance.bdturing.setting;

import android.os.Looper;

public interface AppInfoProvider {
    Looper getLooper();

    String getAid();

    String getAppName();

    String getVersionName();

    String getChannel();

    String getRegion();

    String getDeviceId();

    String getDeviceModel();

    String getOsVersion();

    String getOsApi();

    String getSdkVersion();
}
