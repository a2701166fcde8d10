/*
 * Builds the JSON body of an authorization request from version, data, userCapaid and funcType.
 * The sign is not written into that body and is exposed only through getSign. toJson first lets an
 * installed patch supply the whole result.
 */
package com.cmic.sso.sdk.payload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthzPayload extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String sign;
    private final String version;
    private final String data;
    private String userCapaid;
    /**
     * Defaults to "authz" until setFuncType replaces it.
     */
    private String funcType = "authz";

    public AuthzPayload(String sign, String version, String data) {
        this.sign = sign;
        this.version = version;
        this.data = data;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

    public void setUserCapaid(String userCapaid) {
        this.userCapaid = userCapaid;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public JSONObject toJson() {
        // A non-null result means a patch handles the call, and its object is returned instead of
        // the fields.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "5eb84de8c5597343ef0beedb7353a8aa");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("ver", version);
            object.put("data", data);
            // JSONObject.put with a null value removes the key, so "userCapaid" is absent until
            // setUserCapaid sets it.
            object.put("userCapaid", userCapaid);
            object.put("funcType", funcType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected String resolveValue(String appName) {
        // Returns null for every name.
        return null;
    }
}
