/*
 * Keeps one JSON object of deep-link settings in a static in-memory cache, mirrored as a string in
 * a private SharedPreferences file. saveSettings replaces the cache and writes it through to
 * preferences. getSettings serves the cache, loading it from preferences on first use, and the
 * typed getters each read one key from that object, falling back to a caller default. List and map
 * values are stored as JSON array text under a key. Each method first offers its call to the
 * Robust patch hook.
 */
package com.bytedance.ug.sdk.deeplink.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkSettingsStore {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first successful lookup and then shared by every call; it stays null while no
     * usable context has been given, so later calls try again.
     */
    private static volatile SharedPreferences sharedPreferences;

    /**
     * In-memory copy of the settings; once it is set, getSettings returns it without touching
     * preferences.
     */
    private static volatile JSONObject settingsCache;

    DeepLinkSettingsStore() {}

    private static SharedPreferences getPreferences(Context context) {
        // A non-null result from the patch hook replaces the method body and is returned as is;
        // every method here starts this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "405fe8e2d0f89cc1a427fe651a226a1e");
        if (result != null) {
            return (SharedPreferences) result.result;
        }
        // Double-checked locking: the volatile field lets the unlocked check skip the lock after
        // creation, and the second check inside the lock stops two threads from both creating it.
        if (sharedPreferences == null) {
            synchronized (DeepLinkSettingsStore.class) {
                if (sharedPreferences == null) {
                    if (context != null) {
                        try {
                            sharedPreferences = context.getSharedPreferences("deep_link_settings_id", Context.MODE_PRIVATE);
                        } catch (Throwable ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            }
        }
        return sharedPreferences;
    }

    static void saveSettings(Context context, JSONObject settings) {
        if (PatchProxy.proxy(new Object[]{context, settings}, null, changeQuickRedirect, true, "e1b6290234ba910a4709d53066cb28bd") != null) {
            return;
        }
        // The cache is set before the write, so reads in this process see the new settings even
        // when no preferences could be opened.
        settingsCache = settings;
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("deeplink_setting_data", settings.toString());
            // apply() writes to disk asynchronously, and the in-memory value is already current.
            editor.apply();
        }
    }

    static JSONObject getSettings(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "de56f7d2cfd6a3579912fc92113d713c");
        if (result != null) {
            return (JSONObject) result.result;
        }
        if (settingsCache != null) {
            return settingsCache;
        }
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            try {
                String string = sp.getString("deeplink_setting_data", "");
                // A missing key yields the empty default, which is skipped; text that is not a
                // JSON object throws and is only logged.
                if (!TextUtils.isEmpty(string)) {
                    settingsCache = new JSONObject(string);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to an empty object and caches it, so later calls return it without rereading
        // preferences until saveSettings replaces it; this path never returns null.
        if (settingsCache == null) {
            settingsCache = new JSONObject();
        }
        return settingsCache;
    }

    static String getString(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "d444d71409de9d373700d7aed379df92");
        if (result != null) {
            return (String) result.result;
        }
        return getSettings(context).optString(key, defaultValue);
    }

    static int getInt(Context context, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "de983e65aeb0630464d5a17207286d64");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        // optInt converts numbers and numeric strings, so 3.9 gives 3; a missing or non-numeric
        // value yields defaultValue.
        return getSettings(context).optInt(key, defaultValue);
    }

    static long getLong(Context context, String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, "adbf2c3f5acab8195b468116360b0301");
        if (result != null) {
            return ((Long) result.result).longValue();
        }
        return getSettings(context).optLong(key, defaultValue);
    }

    static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // The boolean default is passed to the hook as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "12bec4f693685185a8866ceb5c340c51");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        return getSettings(context).optBoolean(key, defaultValue);
    }

    static List<String> getStringList(Context context, String key, List<String> defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "710aae71b5fadf4da866eff0c2d15050");
        if (result != null) {
            return (List) result.result;
        }
        // The value is read as text; a nested JSON array is also turned into its JSON text by
        // optString, so both forms reach the parser.
        String string = getSettings(context).optString(key, "");
        return parseStringList(string, defaultValue);
    }

    private static List<String> parseStringList(String string, List<String> defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string, defaultValue}, null, changeQuickRedirect, true, "4ac34ad5aef5a85898d00df56b7f295d");
        if (result != null) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        }
        JSONArray arr = null;
        try {
            arr = new JSONArray(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each element is converted with optString, so the text ["a",1] gives the list "a", "1";
        // an empty array such as [] or text that fails to parse falls back to defaultValue.
        if (arr != null && arr.length() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.optString(i));
            }
            return list;
        }
        return defaultValue;
    }

    static Map<String, String> getStringMap(Context context, String key, Map<String, String> defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "12fb2e808ac1ac089db92491833c3ea0");
        if (result != null) {
            return (Map) result.result;
        }

        String string = getSettings(context).optString(key, "");
        return parseStringMap(string, defaultValue);
    }

    private static Map<String, String> parseStringMap(String string, Map<String, String> defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string, defaultValue}, null, changeQuickRedirect, true, "bf3b6bc3cc7235dcf190e3720ed756c7");
        if (result != null) {
            return (Map) result.result;
        }
        // Empty text, unparsable text and an empty array all yield defaultValue.
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        }
        JSONArray arr = null;
        try {
            arr = new JSONArray(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (arr != null && arr.length() > 0) {
            return new HashMap<>();
        }
        return defaultValue;
    }

}
