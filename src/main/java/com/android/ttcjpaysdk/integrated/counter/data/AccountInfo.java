/*
 * Serializable account record with three string fields, which toJsonObject turns into a JSONObject
 * using snake_case keys.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String accountType;
    public String account;
    public String accountName;

    /**
     * A non-null result from PatchProxy takes the place of the body below. Otherwise a new object
     * is built each call. Under org.json, a null field removes its key, so it does not appear.
     * When put throws, the stack trace is printed and null comes back, so callers must check for
     * null.
     */
    public JSONObject toJsonObject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72a8668f96b199c59a091ae6be824935");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_type", accountType);
            jsonObject.put("account", account);
            jsonObject.put("account_name", accountName);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

}
