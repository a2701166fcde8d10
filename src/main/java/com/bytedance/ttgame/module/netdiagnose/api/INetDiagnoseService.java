/*
 * Declares the seven network checks a module client can call; the implementation shown returns
 * results directly except for the download, which answers through a callback.
 */
package com.bytedance.ttgame.module.netdiagnose.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of NetDiagnoseService; the methods are those that Proxy__NetDiagnoseService forwards.
 */
public interface INetDiagnoseService extends IModuleApi {

    void downloadSpeed(android.content.Context context, java.lang.String url, com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback callback);

    com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult getDnsList(android.content.Context context);

    java.lang.String getGatewayAddress(android.content.Context context);

    com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult getIPAddress(android.content.Context context);

    int getNetworkType(android.content.Context context);

    /**
     * Blocks until the ping process ends, which takes longer as count grows, so callers should
     * keep it off the main thread.
     */
    com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult pingMethod(android.content.Context context, java.lang.String host, int count);

    java.lang.String[] resolveHostName(java.lang.String hostName);
}
