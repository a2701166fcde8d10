/*
 * Applies remotely configured cleanup rules to local storage whenever the cache service reports an
 * update for the "gsdk_data_clean" config entry. registerCacheListener installs a listener that
 * reads that config object and compares its "versions" string with the one last saved in the
 * private "gsdk_data_clean" preferences. Only when the version is new and "settingflag" is true
 * does it walk the "rules" array. Each rule targets either a named SharedPreferences file (type 1)
 * or a cache-service repository (type 2). It either writes a value (operate 1) or removes a key
 * (operate 2) through the four private helpers.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataCleaner {

    /**
     * Created lazily by getInstance on first use.
     */
    private static DataCleaner instance;

    /**
     * Serves as the name of the private preferences file holding the last applied version, of the
     * remote config entry read with optJsonObject, and of the listener registration.
     */
    private static String cleanPrefsName = "gsdk_data_clean";
    /**
     * The remaining names are JSON keys read from the config object or from each rule; versionsKey
     * is also the preferences key under which the last applied version is saved.
     */
    private static String settingFlagKey = "settingflag";
    private static String rulesKey = "rules";
    private static String typeKey = "type";
    private static String operateKey = "operate";
    private static String filenameKey = "filename";
    private static String dataKey = "key";
    private static String valueKey = "value";
    private static String versionsKey = "versions";

    private DataCleaner() {
        // do nothing
    }

    public static DataCleaner getInstance() {
        if (instance == null) {
            instance = new DataCleaner();
        }
        return instance;
    }

    /**
     * The context is captured by the listener and used on every later update, so it must stay
     * usable for as long as the listener stays registered. If no ICacheService is available,
     * nothing is registered and no rules are ever applied.
     */
    public void registerCacheListener(final Context context) {
        final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService == null) {
            return;
        }

        IRemoteConfigListener listener = new IRemoteConfigListener() {

            @Override
            public void onUpdate() {
                try {
                     SharedPreferences spf = context.getSharedPreferences(cleanPrefsName, Context.MODE_PRIVATE);
                     // With no saved version the default is "0", so a first config whose versions
                     // is "0" is treated as already applied: saved "0" equals remote "0", and the
                     // method returns before any rule runs.
                     String previousVersion = spf.getString(versionsKey, "0");
                     JSONObject dataCleaner = cacheService.optJsonObject(cleanPrefsName);
                     if (dataCleaner != null) {
                         boolean settingFlag = dataCleaner.optBoolean(settingFlagKey, false);
                         String versions = dataCleaner.optString(versionsKey, "-1");

                         // "-1" is what optString yields when the config has no versions key, so
                         // such a config is ignored and the saved version stays as it was.
                         if ("-1".equals(versions)) {
                             return;
                         }
                         if (versions.equals(previousVersion)) {
                             return;
                         }
                         // The version is saved before the flag check and before any rule runs. A
                         // disabled config, or an exception halfway through the rules, still marks
                         // this version as handled, so it is not retried until versions changes.
                         spf.edit().putString(versionsKey, versions).apply();

                         if (!settingFlag) {
                             return;
                         }
                         JSONArray rules = dataCleaner.optJSONArray(rulesKey);
                         if (rules != null && rules.length() > 0) {
                             for (int i = 0; i < rules.length(); i++) {
                                 // getJSONObject throws if an element is not an object; the outer
                                 // catch then ends processing, so later rules in the array are
                                 // skipped.
                                 JSONObject rule = rules.getJSONObject(i);
                                 int type = rule.optInt(typeKey, -1);
                                 int operate = rule.optInt(operateKey, -1);

                                 // Type 1 needs both a file name and a key. Type 2 needs only a
                                 // key, because an empty file name makes the cache helpers fall
                                 // back to the default repository. Any other type or operate value
                                 // is skipped silently.
                                 if (type == 1) {
                                     String filename = rule.optString(filenameKey, "");
                                     String key = rule.optString(dataKey, "");
                                     if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
                                         continue;
                                     }
                                     if (operate == 1) {
                                         // An explicit JSON null comes back as JSONObject.NULL,
                                         // which matches none of the types putSharedPref handles,
                                         // so nothing is written.
                                         Object value = rule.opt(valueKey);
                                         putSharedPref(context, filename, key, value);
                                     } else if (operate == 2) {
                                         removeSharedPref(context, filename, key);
                                     }
                                 } else if (type == 2) {
                                     String key = rule.optString(dataKey, "");
                                     String filename = rule.optString(filenameKey, "");
                                     if (TextUtils.isEmpty(key)) {
                                         continue;
                                     }
                                     if (operate == 1) {
                                         Object value = rule.opt(valueKey);
                                         putCacheValue(key, value, filename);
                                     } else if (operate == 2) {
                                         removeCacheValue(key, filename);
                                     }
                                 }
                             }
                         }
                     }
                } catch (Exception e) {
                    // errors in the remote config are ignored
                }
            }
        };

        cacheService.addRemoteUpdateListener(cleanPrefsName, listener, false);
    }

    /**
     * apply schedules the write asynchronously, so a read made right after this call may still see
     * the old value.
     */
    private void removeSharedPref(Context context, String filename, String key) {
        if (context == null || TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences spf = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * An empty repository name maps to "gsdk_cache_repo", the same default that putCacheValue
     * uses, so type 2 rules without a file name add and remove in one place.
     */
    private void removeCacheValue(String key, String repoName) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (TextUtils.isEmpty(repoName)) {
            repoName = "gsdk_cache_repo";
        }
        if (cacheService != null) {
            cacheService.remove(repoName, key);
        }
    }

    private void putCacheValue(String key, Object value, String repoName) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }

        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService == null) {
            return;
        }

        if (TextUtils.isEmpty(repoName)) {
            repoName = "gsdk_cache_repo";
        }

        // Integer, String, Float or Double (stored as float), Long and Boolean values are stored.
        // Any other type is dropped without error.
        if (value instanceof Integer) {
            cacheService.putInt(repoName, key, (int)value);
        } else if (value instanceof String) {
            cacheService.putString(repoName, key, (String)value);
        } else if (value instanceof Float || value instanceof Double) {
            // Doubles are narrowed, so a config value such as 0.1 is stored as the nearest float,
            // about 0.100000001.
            cacheService.putFloat(repoName, key, ((Number)value).floatValue());
        } else if (value instanceof Long) {
            cacheService.putLong(repoName, key, (long)value);
        } else if (value instanceof Boolean) {
            cacheService.putBoolean(repoName, key, (boolean)value);
        }
    }

    /**
     * Uses the same type mapping as putCacheValue. apply runs only in a matching branch, so an
     * unsupported value type leaves the file untouched.
     */
    private void putSharedPref(Context context, String filename, String key, Object value) {
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key) || value == null) {
            return;
        }

        SharedPreferences spf = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = spf.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (int)value);
            editor.apply();
        } else if (value instanceof String) {
            editor.putString(key, (String)value);
            editor.apply();
        } else if (value instanceof Float || value instanceof Double) {
            editor.putFloat(key, ((Number)value).floatValue());
            editor.apply();
        } else if (value instanceof Long) {
            editor.putLong(key, (long)value);
            editor.apply();
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean)value);
            editor.apply();
        }
    }
}
