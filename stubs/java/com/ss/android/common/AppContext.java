// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.common;

import android.content.Context;

/** What the analytics SDK reads about the app. */
public interface AppContext {
    Context getContext();

    String getStringAppName();

    String getAppName();

    String getVersion();

    String getChannel();

    String getTweakedChannel();

    int getVersionCode();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    String getManifestVersion();

    int getAid();

    String getAbVersion();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getDeviceId();

    String getFeedbackAppKey();
}
