/*
 * Host-supplied settings: app id, application, channel, device id, patch directory name and
 * main-process flag. It also provides the request executor that RemotePatchFetcher calls with a
 * size limit, URL, body bytes and content type.
 */
package com.bytedance.frankie;

import android.app.Application;

public interface IFrankieConfig {
    String executePatchRequest(int i, String str, byte[] bArr, String str2) throws Exception;

    long getAppId();

    Application getApplication();

    String getChannel();

    String getDeviceId();

    String getPatchDirName();

    boolean isMainProcess();
}
