/*
 * Supplies the downloader library with this app's context, identifiers and download settings. All
 * of these are fixed at construction except the device ID, which is read from the ChannelAgent
 * instance on each call.
 */
package com.lannorio.rocketcn;

import android.content.Context;

import com.bytedance.hades.downloader.api.DownloaderDepend;
import com.lannorio.channel.ChannelAgent;

/**
 * Constructor is package-private, so only code in com.lannorio.rocketcn creates this.
 */
public class OasisDownloaderDepend extends DownloaderDepend {

    private Context context;
    private String appId;
    private String appChannel;
    /**
     * The empty default is overwritten by the constructor, which stores whatever settings value it
     * receives.
     */
    private String settings = "";

    OasisDownloaderDepend(Context context, String appId, String appChannel, String settings) {
        this.context = context;
        this.appId = appId;
        this.appChannel = appChannel;
        this.settings = settings;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getDeviceId() {
        return ChannelAgent.getInstance().getDeviceID();
    }

    public String getDownloadSetting() {
        return settings;
    }

    /**
     * Returns the same fixed region value on every call, whatever the other fields hold.
     */
    public int getServerRegion() {
        return 0;
    }
}
