/*
 * Answers a by casting the first argument to String and asking UrlUtils.isTrustedUrl. The second
 * argument is not consulted.
 */
package com.android.ttcjpaysdk.base.h5;

import com.bytedance.sdk.bridge.g;
import com.bytedance.sdk.bridge.js.spec.b;

public class TrustedUrlInterceptor implements b {
    @Override
    public boolean a(Object oldObj, g bridgeCall) {
        return checkTrustedUrl((String) oldObj, bridgeCall);
    }

    public boolean checkTrustedUrl(String targetUrl, g bridgeCall) {
        return UrlUtils.isTrustedUrl(targetUrl);
    }

}
