/*
 * Module API of network helpers: adding common parameters to a URL, reading, creating and setting
 * a client UUID, the connection type, proxy and VPN checks, and creating an INetworkClient.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import com.bytedance.ttgame.main.internal.net.INetworkClient;
import java.util.Map;

public interface INetService extends com.bytedance.ttgame.framework.module.spi.IModuleApi {
    String addCommonParams(String url, boolean forBDHttp, Map<String, String> extraInfo);

    String createNewUUID();

    String getClientUUID();

    int getNetEffectiveConnectionType();

    boolean isUsingProxy(Context context);

    boolean isVpnOn(Context context);

    INetworkClient newTTLogNetworkClient(Context context);

    void setClientUUID(String uuid);
}
