package com.bytedance.sdk.open.aweme.core;

import android.util.SparseArray;

/** What the host app tells the open SDK about itself. */
public interface OpenHostInfoService {
    String getDeviceId();

    String getChannel();

    String getAppId();

    String getAppName();

    String getUpdateVersionCode();

    String getVersionCode();

    String getVersionName();

    String getInstallId();

    SparseArray<String> extraInfo();
}
