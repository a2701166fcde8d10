/*
 * Wraps SharedPreferences in typed get/set overloads. Key-only String and boolean overloads pass
 * the default file name to the named forms; int, long and double go straight to the default file.
 * Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background. Lists are stored as JSON array text and maps as Base64 text of a Java-serialized
 * HashMap. Stored text that cannot be parsed reads back as null.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's small persistent values, kept in SharedPreferences: in the SDK's own file unless a
 * file name is given. Doubles are kept as their bits, lists as JSON arrays, maps serialized.
 */
public final class SpUtil {
    /**
     * The file used by every overload that takes no name, including PermissionMediator's per-scene
     * refusal flags.
     */
    private static final String DEFAULT_NAME = "gsdk_sp";

    private SpUtil() {
    }

    private static SharedPreferences prefs(String name, Context context) {
        // MODE_PRIVATE makes the file private to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(String key, Context context) {
        // A missing key reads as an empty string, not as null.
        return getSharedPreferences(DEFAULT_NAME, key, context, "");
    }

    public static String getSharedPreferences(String key, Context context, String defValue) {
        return getSharedPreferences(DEFAULT_NAME, key, context, defValue);
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defValue) {
        return getSharedPreferences(DEFAULT_NAME, key, context, defValue);
    }

    public static int getSharedPreferences(String key, Context context, int defValue) {
        return prefs(DEFAULT_NAME, context).getInt(key, defValue);
    }

    public static long getSharedPreferences(String key, Context context, long defValue) {
        return prefs(DEFAULT_NAME, context).getLong(key, defValue);
    }

    public static double getSharedPreferences(String key, Context context, double defValue) {
        SharedPreferences prefs = prefs(DEFAULT_NAME, context);
        // contains() is needed because the bits of 0.0 are 0L, while an absent key must give
        // defValue. For example, 1.5 is stored as the long 0x3FF8000000000000.
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defValue;
    }

    public static String getSharedPreferences(String name, String key, Context context, String defValue) {
        return prefs(name, context).getString(key, defValue);
    }

    public static boolean getSharedPreferences(String name, String key, Context context, boolean defValue) {
        return prefs(name, context).getBoolean(key, defValue);
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        setSharedPreferences(DEFAULT_NAME, key, value, context);
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        setSharedPreferences(DEFAULT_NAME, key, value, context);
    }

    public static void setSharedPreferences(String key, int value, Context context) {
        prefs(DEFAULT_NAME, context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferences(String key, long value, Context context) {
        prefs(DEFAULT_NAME, context).edit().putLong(key, value).apply();
    }

    public static void setSharedPreferences(String key, double value, Context context) {
        // The double is stored as its raw long bits, so it is kept exactly; only the double getter
        // reads it back correctly.
        prefs(DEFAULT_NAME, context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static void setSharedPreferences(String name, String key, String value, Context context) {
        prefs(name, context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String name, String key, boolean value, Context context) {
        prefs(name, context).edit().putBoolean(key, value).apply();
    }

    public static void removeSharedPreferences(String name, String key, Context context) {
        // Removes the key only from the named file.
        prefs(name, context).edit().remove(key).apply();
    }

    /** The list stored under key, or null when there is none. */
    public static List<String> getSharedPreferenceList(String key, Context context) {
        String json = prefs(DEFAULT_NAME, context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Stored text that is not a JSON array reaches the catch and returns null, the same
            // result as a missing key.
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setSharedPreferenceList(String key, List<String> list, Context context) {
        // A null list puts null, which SharedPreferences treats as removing the key, so a later
        // read returns null.
        prefs(DEFAULT_NAME, context).edit().putString(key, list == null ? null : new JSONArray(list).toString()).apply();
    }

    /** The map stored under key in the file name, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static Map<String, Serializable> getSharedPreferenceMap(String name, Context context, String key) {
        String encoded = prefs(name, context).getString(key, null);
        if (encoded == null) {
            return null;
        }
        // Reverses setSharedPreferenceMap: Base64 decoding with NO_WRAP, then reading one
        // serialized object. Any failure, such as bad Base64 or an object that is not a Map,
        // returns null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return (Map<String, Serializable>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void setSharedPreferenceMap(String name, Context context, String key, Map<String, Serializable> map) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // Copying into a HashMap means the stored class is always HashMap, whatever map
                // type was passed. A null map or a value that cannot be serialized throws inside
                // the try, and nothing is written.
                out.writeObject(new HashMap<>(map));
            }
            // NO_WRAP matches the flag the reader decodes with.
            prefs(name, context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception ignored) {
        }
    }
}
