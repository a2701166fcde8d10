/*
 * Creates network calls backed by OkHttp: newCall wraps each OpenHostRequest in an
 * OpenOkHttpNetCall, and every call shares one OkHttpClient that is built with default settings on
 * first use. A patch hook is checked first, and its result, when non-null, is returned instead of
 * a new call.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.OkHttpClient;

public class OpenNetworkOkHttpServiceImpl implements OpenNetworkService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused for every call after the first, so all calls share this client's connection pool and
     * dispatcher.
     */
    private OkHttpClient mOkHttpClient = null;

    @Override
    public IOpenHostNetCall newCall(OpenHostRequest openHostRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{openHostRequest}, this, changeQuickRedirect, false, "95b844b68028a037678c057ec9ef9980");
        if (proxy != null) {
            return (IOpenHostNetCall) proxy.result;
        }
        // Client is created lazily on first use
        if (this.mOkHttpClient == null) {
            this.mOkHttpClient = new OkHttpClient.Builder().build();
        }
        return new OpenOkHttpNetCall(this.mOkHttpClient, openHostRequest);
    }
}
