/*
 * Flattens the top-level keys of a JSONObject into a HashMap of string pairs, after the Robust
 * patch hook has had its chance to supply the result.
 */
package com.android.ttcjpaysdk.base.h5.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JsonMapUtils {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HashMap<String, String> toStringMap(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true,
                "ec1e1d93aa032f0099ed89e31542b074");
        if (result != null) {
            return (HashMap<String, String>) result.result;
        }
        HashMap<String, String> map = new HashMap<>();
        // A null object gives an empty map rather than null.
        if (object == null) {
            return map;
        }

        Iterator<String> keysItr = object.keys();
        try {
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // optString turns non-string values into text: the number 1 becomes "1", and a
                // nested object becomes its JSON text.
                String value = object.optString(key);
                map.put(key, value);
            }
        } catch (Exception e) {

        }
        return map;

    }

}
