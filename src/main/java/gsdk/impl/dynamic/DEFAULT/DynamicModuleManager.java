/*
 * Every lookup goes through getModuleRules on the single shared rules list. Lookups pass
 * latest=false, so they only read what loadModuleRulesFromCache or an earlier requestModuleRules
 * stored and never start a request. Only requestModuleRules, when the settings service reports an
 * update, replaces that list and writes it to the preferences. The cache should therefore be
 * loaded at start, before the first lookup, or lookups fail with "1" until a request has answered.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicData;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rules of the dynamic modules: for each, module_id, module_name (its bundle channel), url,
 * downgrade, downgrade_type and downgrade_url. They come from the SDK's remote settings
 * "dynamic_module_rules" (an object whose "modules" is the list) and are kept in memory and in the
 * preferences of the same name for the next start. Lookups use the rules at hand (cached or
 * last requested) and do not wait for a request: they fail with "1" when there are none yet and
 * with "4" when no module matches.
 */
public class DynamicModuleManager {
    /**
     * One name serves two purposes: it is the remote settings key and the name of the preferences
     * file that holds the cached copy.
     */
    private static final String RULES_KEY = "dynamic_module_rules";
    private static DynamicModuleManager instance;
    /**
     * Null means no rules have been loaded yet. The list is only ever replaced as a whole, never
     * changed in place, so a reader that copies the reference sees a consistent list.
     */
    private volatile List<HashMap<String, Object>> rules;

    /**
     * Lazily created; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized DynamicModuleManager getInstance() {
        if (instance == null) {
            instance = new DynamicModuleManager();
        }
        return instance;
    }

    /**
     * Null until RnDynamicManager has an app context; callers then skip reading or writing the
     * cache.
     */
    private SharedPreferences cache() {
        Context context = RnDynamicManager.getInstance().getAppContext2();
        return context == null ? null : context.getSharedPreferences(RULES_KEY, Context.MODE_PRIVATE);
    }

    public void loadModuleRulesFromCache() {
        SharedPreferences cache = cache();
        String cached = cache == null ? null : cache.getString("modules", null);
        // Only fills an empty memory, so rules already requested are not replaced by the older
        // cached copy. A missing or empty string is skipped, and a parse error leaves rules null.
        if (rules == null && !TextUtils.isEmpty(cached)) {
            try {
                rules = toList(new JSONArray(cached));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Without a settings service it fails at once with "1". Otherwise the callback is answered
     * from the listener, not from this call.
     */
    public void requestModuleRules(final ModulesCallBack callback) {
        EventReporter.reportFetchRuleBegin();
        final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService == null) {
            EventReporter.reportFetchRuleFailed(1, "no settings service");
            callback.onfailed("1");
            return;
        }
        cacheService.addRemoteUpdateListener(RULES_KEY, new IRemoteConfigListener() {
            @Override
            public void onUpdate() {
                JSONObject settings = cacheService.optJsonObject(RULES_KEY);
                JSONArray modules = settings == null ? null : settings.optJSONArray("modules");
                // A missing settings object and a "modules" that is absent or not an array all
                // fail with "1".
                if (modules == null) {
                    EventReporter.reportFetchRuleFailed(1, "no module rules");
                    callback.onfailed("1");
                    return;
                }
                // toList drops entries that are not JSON objects, so the list can be shorter than
                // the array.
                rules = toList(modules);
                SharedPreferences cache = cache();
                if (cache != null) {
                    // The raw array is stored rather than the converted maps, so
                    // loadModuleRulesFromCache parses it again on the next start; apply writes in
                    // the background.
                    cache.edit().putString("modules", modules.toString()).apply();
                }
                EventReporter.reportFetchRuleSuccess();
                callback.onSuccess(rules);
            }
        }, false);
    }

    /** The rules at hand, or with latest those the settings give next. */
    public void getModuleRules(ModulesCallBack callback, boolean latest) {
        // Read once so that a replacement arriving between the null check and the answer cannot
        // change which list is used.
        List<HashMap<String, Object>> current = rules;
        // With latest the rules at hand are ignored and the answer waits for the next settings
        // update.
        if (latest) {
            requestModuleRules(callback);
        } else if (current != null) {
            callback.onSuccess(current);
        } else {
            callback.onfailed("1");
        }
    }

    public void getModuleById(String moduleId, IDynamicData data) {
        findModule("module_id", moduleId, data, false);
    }

    public void getModuleByName(String moduleName, IDynamicData data) {
        findModule("module_name", moduleName, data, false);
    }

    /** With allowMissing, a module that no rule names answers an empty map. */
    public void queryModule(String moduleName, IDynamicData data, boolean allowMissing) {
        findModule("module_name", moduleName, data, allowMissing);
    }

    /** Answers the channels of the modules that are not downgraded, for the bundle update. */
    public void requestGeckoPackages(final GeckoPackageResult result) {
        EventReporter.reportFetchBundleBegin();
        getModuleRules(new ModulesCallBack() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> modules) {
                List<String> channels = new ArrayList<>();
                for (HashMap<String, Object> module : modules) {
                    Object name = module.get("module_name");
                    // A module is skipped when its module_name is not a String or its downgrade is
                    // Boolean TRUE. For example, [{module_name:"a"}, {module_name:"b",
                    // downgrade:true}] gives ["a"], while a downgrade given as the string "true"
                    // is not skipped.
                    if (name instanceof String && !Boolean.TRUE.equals(module.get("downgrade"))) {
                        channels.add((String) name);
                    }
                }
                // An empty channel list still counts as success.
                EventReporter.reportFetchBundleSuccess();
                result.onsucess(channels);
            }

            @Override
            public void onfailed(String msg) {
                EventReporter.reportFetchBundleFailed(1, msg);
                result.onfail(msg);
            }
        }, false);
    }

    private void findModule(final String key, final String value, final IDynamicData data, final boolean allowMissing) {
        getModuleRules(new ModulesCallBack() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> modules) {
                for (HashMap<String, Object> module : modules) {
                    // The first matching rule wins, and a null value never matches. String.equals
                    // only matches a stored String, so an id held as a number does not match.
                    if (value != null && value.equals(module.get(key))) {
                        data.onSuccess(module);
                        return;
                    }
                }
                if (allowMissing) {
                    data.onSuccess(new HashMap<String, Object>());
                } else {
                    data.onFailed("4");
                }
            }

            @Override
            public void onfailed(String msg) {
                data.onFailed(msg);
            }
        }, false);
    }

    private static List<HashMap<String, Object>> toList(JSONArray modules) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < modules.length(); i++) {
            // optJSONObject gives null for entries that are not objects, and those are left out.
            JSONObject module = modules.optJSONObject(i);
            if (module != null) {
                list.add(RnDynamicManager.jsonToMap(module));
            }
        }
        return list;
    }
}
