/*
 * Immutable pair of an app id and a token that counts as valid only when both are non-empty.
 */
package com.bytedance.push.configuration;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushIdentity {
    public static ChangeQuickRedirect redirect;
    public final String appId;
    public final String token;
    public PushIdentity(String appId, String token){
        this.appId = appId;
        this.token = token;
    }

    public boolean isValid(){
        // When the redirect installed in the static field yields a result, that Boolean replaces
        // the local check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, "9324e1c65897bacdf254cb51b6e4e101");
        if (result != null) {
            return (Boolean) result.result;
        } else {
            // TextUtils.isEmpty treats null and "" alike, so either missing value makes the
            // identity invalid.
            return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(appId);
        }
    }
}
