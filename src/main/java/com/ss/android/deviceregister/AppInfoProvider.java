/*
 * Declares the app details that device registration reads: the Android context, app name, tweaked
 * channel, version name, version codes and aid, each matching an AppContext accessor.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import com.ss.android.common.AppContext;

public interface AppInfoProvider extends AppContext {
    @Override
    Context getContext();

    @Override
    String getAppName();

    @Override
    String getTweakedChannel();

    @Override
    String getVersion();

    @Override
    int getVersionCode();

    /**
     * Separate from getVersionCode and getUpdateVersionCode, so an implementation may return a
     * different number for each of the three.
     */
    @Override
    int getManifestVersionCode();

    @Override
    int getUpdateVersionCode();

    @Override
    int getAid();
}
