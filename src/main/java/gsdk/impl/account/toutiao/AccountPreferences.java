/*
 * Stores and reads typed values in private Android SharedPreferences files named by the caller.
 * setContext must run before any read or write, or getSharedPreferences throws. Each file is
 * opened once and kept in a static map that putValue and getValue share. Every method first calls
 * PatchProxy.proxy, and a non-null result replaces the method's own logic.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AccountPreferences {
    public static ChangeQuickRedirect patchRedirect;

    private static Context context;
    /**
     * One SharedPreferences per file name, filled lazily by getSharedPreferences so later calls
     * skip the Context lookup.
     */
    private static final Map<String, SharedPreferences> preferencesCache = new HashMap<>();

    public static void setContext(Context context) {
        AccountPreferences.context = context;
    }


    private AccountPreferences() {

    }

    private static SharedPreferences getSharedPreferences(String fileName) {
        // A non-null proxy result is returned as is, bypassing the cache and context check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, null, patchRedirect, true, "b1f757ca578e7cee836a266b71398e04");
        if (proxy != null) {
            return (SharedPreferences) proxy.result;
        }
        // Precondition: setContext must already have been called with a non-null Context.
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        SharedPreferences preferences = preferencesCache.get(fileName);
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            preferencesCache.put(fileName, preferences);
        }
        return preferences;
    }

    public static <T> void putValue(String fileName, String key, T value) {
        if (PatchProxy.proxy(new Object[]{fileName, key, value}, null, patchRedirect, true, "9adebfa0a079d77ae6332f30629085b2") != null) {
            return;
        }
        // The editor is opened before the key check, so a null key or an unmatched value type
        // still calls apply, which writes nothing.
        SharedPreferences.Editor edit = getSharedPreferences(fileName).edit();
        if (key != null) {
            if (value instanceof Integer) {
                edit.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                edit.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                edit.putFloat(key, (Float) value);
            } else if (value instanceof Set<?>) {
                // Unchecked cast: the set's elements are assumed to be Strings.
                edit.putStringSet(key, (Set<String>) value);
            } else if (value instanceof String) {
                edit.putString(key, String.valueOf(value));
            }
        }

        edit.apply();
    }

    public static <T> T getValue(String fileName, String key, T defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, key, defValue}, null, patchRedirect, true, "9b34cb3f4d248d0f2455e564992b59d3");
        if (proxy != null) {
            return (T) proxy.result;
        }
        SharedPreferences preferences = getSharedPreferences(fileName);
        Object value = null;
        try {
            // The exact runtime class of defValue picks the getter. For example, getValue("f",
            // "k", 0) reads an int; if "k" holds a long, getInt throws, and the catch returns 0. A
            // null defValue throws here and null is returned.
            Class<?> clz = defValue.getClass();
            if (clz == String.class) {
                value = preferences.getString(key, (String) defValue);
            } else if (clz == Integer.class) {
                value = preferences.getInt(key, (Integer) defValue);
            } else if (clz == Float.class) {
                value = preferences.getFloat(key, (Float) defValue);
            } else if (clz == Long.class) {
                value = preferences.getLong(key, (Long) defValue);
            } else if (clz == Boolean.class) {
                value = preferences.getBoolean(key, (Boolean) defValue);
            } else if (Set.class.isAssignableFrom(clz)) {
                value = preferences.getStringSet(key, (Set<String>) defValue);
            } else {
                // Any other default type, such as Double, lands in the catch and yields defValue.
                throw new IllegalStateException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
        return (T) value;
    }

}
