/*
 * Reads typed values from an untyped HashMap without throwing on absent input: a null map, an
 * empty or null key, or a missing key gives null for object getters and 0 for numeric ones.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class RNSafeMapUtils {

    public static String getString(HashMap map, String key) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            // String.valueOf turns a stored null into the text "null", and any other object into
            // its toString form, so numbers come back as text.
            return String.valueOf(map.get(key));
        }
        return null;
    }

    public static HashMap getMap(HashMap map, String key) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            return (HashMap) map.get(key);
        }
        return null;
    }

    public static List getArray(HashMap map, String key) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            return (List) map.get(key);
        }
        return null;
    }

    public static int getInt(HashMap map, String key) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Number) {
                // Any Number subtype is accepted, and the fraction is dropped, e.g. 3.9 gives 3. A
                // non-number such as the text "5" gives 0.
                return ((Number) value).intValue();
            }
        }
        return 0;
    }

    public static double getDouble(HashMap map, String key) {
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
        }
        return 0;
    }

}
