/*
 * Supplies a cache-backed SharedPreferences when the settings library asks for a fast one, or null
 * when one should not be used. The decision comes from the "switch_thread_fast_settings" flag
 * inside the cached "godzilla_crash_setting" JSON. It is read once, on the first forced call, and
 * reused afterwards.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import timber.log.Timber;

public class FastSharedPreferencesProvider implements com.bytedance.news.common.settings.api.h {

    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile JSONObject settingsCache = null;
    private boolean fastSpEnabled = true;

    @Override
    public SharedPreferences a(Context context, String sp, int sw, boolean force_use_fast_sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sp, new Integer(sw),
                new Byte(force_use_fast_sp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "c7c5e58e79f5f8f60d1e3977870fadda");
        if (result != null) {
            return (SharedPreferences) result.result;
        }
        // Without the force flag no object is created, whatever the switch says.
        if (!force_use_fast_sp) {
            return null;
        }

        // The cache is loaded only once, so later changes in ICacheService are not seen by this
        // instance.
        if (settingsCache == null) {
            settingsCache = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonObject("godzilla_crash_setting");

            if (settingsCache.has("switch")) {
                JSONObject jsonObject = settingsCache.optJSONObject("switch");
                if (jsonObject != null) {
                    if (jsonObject.has("switch_thread_fast_settings")) {
                        // A missing flag keeps the default of true. A cached
                        // {"switch":{"switch_thread_fast_settings":false}} turns fast preferences
                        // off for all later calls.
                        fastSpEnabled = jsonObject.optBoolean("switch_thread_fast_settings", true);
                    }
                }
            }
        }

        if (fastSpEnabled) {
            Timber.tag("FastSharedPreferencesImpl").d("use fast sp for " + sp);
            // A new RepoSharedPreferences is built on each call, named by sp and wrapping the
            // cache service.
            return new RepoSharedPreferences(sp, ModuleManager.INSTANCE.getService(ICacheService.class));
        } else {
            Timber.tag("FastSharedPreferencesImpl").d("close fast settings");
            return null;
        }

    }
}
