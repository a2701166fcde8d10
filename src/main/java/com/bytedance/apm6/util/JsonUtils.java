/*
 * Null-tolerant helpers over org.json. They cover merging one object into another, emptiness
 * tests, and lookups two or three levels deep that fall back to null, zero or a caller default.
 * Removal helpers read a key and then delete it, and two routines copy objects. Lookups use opt
 * methods, so missing keys or wrong types never throw. The remove helpers catch exceptions and log
 * them through Logger under the JsonUtils tag.
 */
package com.bytedance.apm6.util;

import com.bytedance.apm6.util.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Each method first passes its arguments to PatchProxy with this field, and a non-null result
     * is returned in place of the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "JsonUtils";


    public static JSONObject merge(JSONObject json1, JSONObject json2) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json1, json2}, null, changeQuickRedirect, true, "df1985f17ff127b80f7b718da4dce8af");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // A null on either side returns null rather than the other object.
        if (json1 == null || json2 == null) {
            return null;
        }
        Iterator<String> iter = json2.keys();
        if (iter == null) {
            return null;
        }
        while (iter.hasNext()) {
            String key = iter.next();
            // isNull is true both for absent keys and JSONObject.NULL, so explicit nulls in json2
            // never overwrite json1. Example: json1 {a:1,b:2} merged with json2 {b:3,c:null} gives
            // {a:1,b:3}.
            if (!json2.isNull(key)) {
                json1.put(key, json2.opt(key));
            }
        }
        // json1 is modified in place and returned, so every holder of json1 sees the merged keys.
        return json1;
    }

    public static boolean isJsonObjectEmpty(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "44a06bc4927fccc69c458b9ce9fef434");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null object counts as empty; isJsonObjectNotEmpty is the exact negation of this test.
        return json == null || json.length() == 0;
    }

    public static boolean isJsonArrayEmpty(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, "35eb1ba1e75d5de4aa06df4625e8ec88");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Same rule for arrays: null or zero length counts as empty.
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static boolean isJsonObjectNotEmpty(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "55ee1f3913c2b4aa17acb6125c699322");
        if (result != null) {
            return (Boolean) result.result;
        }
        return json != null && json.length() > 0;
    }

    public static boolean isJsonArrayNotEmpty(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, "36e8ea1a269032ce2cd8ad1157ac3616");
        if (result != null) {
            return (Boolean) result.result;
        }
        return jsonArray != null && jsonArray.length() > 0;
    }

    public static JSONObject getNestedObject(JSONObject json, String key, String nestedKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, nestedKey}, null, changeQuickRedirect, true, "5defe1b1e23b98d11d99f86dcaa68115");
        if (result != null) {
            return (JSONObject) result.result;
        }
        if (json == null) {
            return null;
        }
        // optJSONObject returns null when the key is missing or holds a non-object, so a wrong
        // type ends the lookup quietly with null.
        JSONObject jsonObject = json.optJSONObject(key);
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(nestedKey);
    }

    public static JSONObject getDeepNestedObject(JSONObject json, String key, String nestedKey, String deepNestedKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, nestedKey, deepNestedKey}, null, changeQuickRedirect, true, "ff4eb88d254f25cc76cdd243944a6cfb");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // Reuses getNestedObject for the first two levels and adds a third; {a:{b:{c:{}}}} with
        // keys a, b, c returns the innermost empty object.
        JSONObject jsonObject = getNestedObject(json, key, nestedKey);
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(deepNestedKey);
    }

    public static int getDeepNestedInt(JSONObject json, String key, String nestedKey, String deepNestedKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, nestedKey, deepNestedKey}, null, changeQuickRedirect, true, "09272d8e6dc72178cff9c7ffb0401c82");
        if (result != null) {
            return (Integer) result.result;
        }
        JSONObject jsonObject = getNestedObject(json, key, nestedKey);
        if (jsonObject == null) {
            return 0;
        }
        // Example: {a:{b:{c:7}}} with keys a, b, c gives 7. The result is 0 both when a level is
        // missing and when the stored value is zero, so callers cannot tell the two apart.
        return jsonObject.optInt(deepNestedKey, 0);
    }

    public static int getNestedInt(JSONObject json, String key, String nestedKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, nestedKey}, null, changeQuickRedirect, true, "778532a00a42edd95f4c3c69f49660a4");
        if (result != null) {
            return (Integer) result.result;
        }
        if (json == null) {
            return 0;
        }
        JSONObject jsonObject = json.optJSONObject(key);
        if (jsonObject == null) {
            return 0;
        }
        // Two-level counterpart: {a:{b:5}} with keys a and b gives 5, while {a:5} gives 0 because
        // a is not an object.
        return jsonObject.optInt(nestedKey, 0);
    }

    public static boolean getNestedBoolean(JSONObject json, String key, String nestedKey, boolean defaultValue) {
        // The boolean default is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key, nestedKey, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b8cdcf73bcad13e266bcce9ff5fca2a3");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (json == null) {
            return defaultValue;
        }
        JSONObject jsonObject = json.optJSONObject(key);
        if (jsonObject == null) {
            return defaultValue;
        }
        // defaultValue covers a null root, a missing or non-object first level and a missing
        // second key; optBoolean also converts the strings "true" and "false".
        return jsonObject.optBoolean(nestedKey, defaultValue);
    }

    public static String removeString(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, "eca5d7f80d5d9f93e1c3e1dd1ab26cc8");
        if (result != null) {
            return (String) result.result;
        }
        String value = null;
        try {
            // A missing key returns null without touching json; a null json makes has throw
            // NullPointerException, which the catch logs before null is returned.
            if (!json.has(key)) {
                return null;
            }
            // getString converts non-string values, so 42 comes back as "42"; the key is removed
            // only after the read succeeds.
            value = json.getString(key);
            json.remove(key);
        } catch (Exception e) {
            Logger.error(TAG, "removeString", e);
        }
        return value;
    }

    public static int removeInt(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, "a1db7e11ff81698b4fe543615e061ce3");
        if (result != null) {
            return (Integer) result.result;
        }
        int value = 0;
        try {
            if (!json.has(key)) {
                return 0;
            }
            // getInt throws for a value that cannot be read as an int, such as "abc"; the catch
            // then logs it, leaves the key in place and returns 0.
            value = json.getInt(key);
            json.remove(key);
        } catch (Exception e) {
            Logger.error(TAG, "removeInt", e);
        }
        return value;
    }

    public static long removeLong(JSONObject json, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, "122caecca56acaca4282fabf124d82cc");
        if (result != null) {
            return (Long) result.result;
        }
        long value = 0;
        try {
            if (!json.has(key)) {
                return 0;
            }
            // Same pattern for long: a missing key, an unreadable value or a null json gives 0,
            // and only a successful read removes the key.
            value = json.getLong(key);
            json.remove(key);
        } catch (Exception e) {
            Logger.error(TAG, "removeLong", e);
        }
        return value;
    }

    public static JSONObject copyDeep(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "f12a4ba4849a673f962ef2f10b673363");
        if (result != null) {
            return (JSONObject) result.result;
        }
        if (obj == null) {
            return null;
        }
        // Copies the top level into a new object; each nested object gets its own shallow copy, so
        // one level down is independent but deeper objects stay shared.
        Iterator<String> keys = obj.keys();
        if (keys == null) {
            return null;
        }
        try {
            JSONObject target = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                if (value instanceof JSONObject) {
                    JSONObject shallow = copyShallow((JSONObject) value);
                    if (shallow != null) {
                        target.put(key, shallow);
                    }
                } else if (value instanceof JSONArray) {
                    JSONArray old = (JSONArray) value;
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < old.length(); i++) {
                        // Array elements are copied by reference, so objects inside arrays stay
                        // shared with the source.
                        arr.put(old.get(i));
                    }
                    target.put(key, arr);
                } else {
                    target.put(key, value);
                }
            }
            return target;
        } catch (Exception e) {
        }
        // If put throws, the partly built target is discarded and the original obj is returned
        // instead of a copy.
        return obj;
    }

    public static JSONObject copyShallow(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "eeaa7f33824a3296fdefb456fe16c1ff");
        if (result != null) {
            return (JSONObject) result.result;
        }
        if (obj == null) {
            return null;
        }
        Iterator<String> keys = obj.keys();
        if (keys == null) {
            return null;
        }
        try {
            JSONObject target = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                // Values are copied by reference, so nested objects and arrays remain shared with
                // obj.
                target.put(key, value);
            }
            return target;
        } catch (Exception e) {
        }
        // On an exception the input itself is returned, so callers may receive obj rather than a
        // copy.
        return obj;
    }
}
