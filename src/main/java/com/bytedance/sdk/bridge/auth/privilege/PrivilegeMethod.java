/*
 * Base for bridge methods that share a PrivilegeCache given at construction. Subclasses implement
 * config to act on the bridge context and the JSON params.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import com.meituan.robust.ChangeQuickRedirect;

import com.bytedance.sdk.bridge.BridgeMethod2;
import com.bytedance.sdk.bridge.model.BridgeContext2;

import org.json.JSONObject;

public abstract class PrivilegeMethod<T, B extends PrivilegeInfo> extends BridgeMethod2 {

    public static ChangeQuickRedirect patchRedirect;
    protected PrivilegeCache<T, B> cache;

    public PrivilegeMethod(PrivilegeCache<T, B> cache) {
        this.cache = cache;
    }

    public abstract void config(BridgeContext2 context, JSONObject params);
}
