/*
 * Builds a one-entry JSONObject from a key and a value; for example, createSingleJson("os",
 * "android") gives {"os":"android"}. It returns null when either argument is null, or when put
 * throws a JSONException, in which case the stack trace is printed.
 */
package com.bytedance.usergrowth.data.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject createSingleJson(String key, String value){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true,
                "ff94213c9924e201a6d88e1296164a83");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // Both arguments must be non-null; a null value passed to put would remove the key rather
        // than store it.
        if (value==null||key==null){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key,value);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
