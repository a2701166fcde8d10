/*
 * Static helper over Android SharedPreferences. init stores the context, getPreferences opens each
 * named file once in private mode and caches it, and putValue and getValue choose the typed
 * accessor from the runtime class of the value. init must run before any put or get, because
 * getPreferences throws IllegalArgumentException while the context is null.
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

public class SharedPrefsHelper {
    public static ChangeQuickRedirect patchRedirect;

    private SharedPrefsHelper() {
    }

    private static Context appContext = null;
    /**
     * Keyed by file name. Entries are never removed, so each name opens its file once per process.
     */
    private static final Map<String, SharedPreferences> preferencesCache = new HashMap<>();

    public static void init(Context context) {
        // The context is stored as passed; nothing here converts it to the application context.
        appContext = context;
    }

    private static SharedPreferences getPreferences(final String sharedName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sharedName}, null, patchRedirect, true,
                "b1f757ca578e7cee836a266b71398e04");
        if (result != null) {
            return (SharedPreferences) result.result;
        }

        if (appContext == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        final Map<String, SharedPreferences> cache = preferencesCache;
        SharedPreferences preferences = cache.get(sharedName);
        if (preferences == null) {
            preferences = appContext.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
            cache.put(sharedName, preferences);
        }
        return preferences;
    }

    public static <T> void putValue(String sharedName, String key, T value) {
        if (PatchProxy.proxy(new Object[]{sharedName, key, value}, null, patchRedirect, true,
                "9adebfa0a079d77ae6332f30629085b2") != null) {
            return;
        }

        SharedPreferences preferences =
                getPreferences(sharedName);
        SharedPreferences.Editor editor = preferences.edit();
        // A null key skips every put, but apply still runs on an empty edit. Values of any other
        // type, such as Double, are dropped without an error.
        if (key != null) {
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set) value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            }
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static <T> T getValue(String sharedName, String key, T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sharedName, key, value}, null, patchRedirect, true,
                "9b34cb3f4d248d0f2455e564992b59d3");
        if (result != null) {
            return (T) result.result;
        }

        SharedPreferences sharedPreferences = getPreferences(
                sharedName);
        try {
            // A null default throws here; the catch then returns that same null.
            Class<?> valueClass = value.getClass();
            // Each branch boxes its primitive separately, because the false side of every
            // conditional is a reference type. An Integer default therefore yields an Integer, not
            // a widened number.
            @SuppressWarnings("unchecked")
            T temp = (T) (valueClass == String.class
                    ? sharedPreferences.getString(key, (String) value)
                    : valueClass == Integer.class
                    ? sharedPreferences.getInt(key, (Integer) value)
                    : valueClass == Float.class
                    ? sharedPreferences.getFloat(key, (Float) value)
                    : valueClass == Long.class
                    ? sharedPreferences.getLong(key, (Long) value)
                    : valueClass == Boolean.class
                    ? sharedPreferences.getBoolean(key, (Boolean) value)
                    : Set.class.isAssignableFrom(valueClass)
                    ? sharedPreferences.getStringSet(key, (Set) value)
                    : null);
            if (temp != null) {
                return temp;
            } else {
                // Reached when the default's class is unsupported. The exception is caught below
                // and the default is returned; for example, a Double default of 1.5 returns 1.5
                // whatever is stored.
                throw new IllegalStateException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also covers a stored value of a different type: the accessor's ClassCastException is
        // caught and the default is returned.
        return value;
    }
}
