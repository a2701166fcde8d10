// Stand-in for the CDN downloader SDK (outside code, not served): what the host app tells the
// downloader about itself.
package com.bytedance.hades.downloader.api;

import android.content.Context;

public abstract class DownloaderDepend {
    public abstract Context getContext();

    public abstract String getAppId();

    public abstract String getAppChannel();

    public abstract String getDeviceId();

    public abstract String getDownloadSetting();

    public abstract int getServerRegion();
}
