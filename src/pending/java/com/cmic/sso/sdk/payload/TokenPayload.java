/*
 * Wraps one token, which getSign returns as the request's sign. Unless a patch supplies a body,
 * toJson builds an empty object, and resolveValue gives null for every name.
 */
package com.cmic.sso.sdk.payload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class TokenPayload extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String token;

    public TokenPayload(String token) {
        this.token = token;
    }

    @Override
    public String getSign() {
        return token;
    }

    @Override
    protected String resolveValue(String name) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        // Without a patch the body is an empty object, so the token leaves only through getSign.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4e34ae9f06d137f5db0b41ac70fda81c");
        if (result != null) {
            return (JSONObject) result.result;
        }
        return new JSONObject();
    }
}
