/*
 * Gives push code the app context and the app's name, id, device id, channel and version codes.
 */
package com.ss.android.pushmanager;

import android.content.Context;

public interface PushConfig2 {

    Context getContext();

    String getAppName();
    int getAppId();
    String getDeviceId();
    String getChannel();
    int getVersionCode();
    int getUpdateVersionCode();

}
