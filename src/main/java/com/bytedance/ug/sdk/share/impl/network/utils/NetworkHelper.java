package com.bytedance.ug.sdk.share.impl.network.utils;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.network.constant.ApiConstants;

/** The share server's address: the host's network config's host, else the SDK's default. */
public final class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();
    private String host;

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getHost() {
        if (TextUtils.isEmpty(host)) {
            String id = ShareConfig.getInstance().getHandlerId();
            host = TextUtils.isEmpty(id) ? ApiConstants.POLARIS_BASE_URL : id;
        }
        return host;
    }

    /** Forgets the address, so the next request asks for it again. */
    public synchronized void refresh() {
        host = null;
    }
}
