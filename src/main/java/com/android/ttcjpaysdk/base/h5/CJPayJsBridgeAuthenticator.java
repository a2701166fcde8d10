package com.android.ttcjpaysdk.base.h5;

import com.bytedance.sdk.bridge.BridgeContext;
import com.bytedance.sdk.bridge.js.spec.JsBridgeAuthenticator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Gate for JS bridge calls: a call is allowed only when its source URL passes
 * UrlUtils.isTrustedUrl, unless a patch result decides instead.
 */
public class CJPayJsBridgeAuthenticator implements JsBridgeAuthenticator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean authenticate(Object url, BridgeContext bridgeContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, bridgeContext}, this, changeQuickRedirect, false, "426d327ff67886f7960c93a9d4843d72");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // url must be a String; any other type throws ClassCastException here.
        return auth((String) url, bridgeContext);
    }

    public boolean auth(String url, BridgeContext bridgeContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, bridgeContext}, this, changeQuickRedirect, false, "029220c66a987bf337cb7a92d2c26199");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : UrlUtils.isTrustedUrl(url);
    }
}
