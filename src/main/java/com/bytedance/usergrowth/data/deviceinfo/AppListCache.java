/*
 * Keeps one shared copy of an app list as two JSON arrays: every normalized entry, and the subset
 * whose appType is 0 or 2. setApps rebuilds both arrays from raw entries, swaps them in and passes
 * them to a reporter looked up through ServiceLocator. clear drops both arrays, and the two list
 * getters return whatever was last set. The per-field accessors each read one key from a single
 * entry and return null, -1 or false when that entry is null. Most methods first call
 * PatchProxy.proxy, and when it returns non-null they return its result instead of running their
 * own body.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bytedance.usergrowth.data.common.ServiceLocator;

/**
 * App列表缓存类
 */
public class AppListCache {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the static getInstance call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the JVM creates instance when this nested class is first used, which happens
     * on the first getInstance call that the proxy does not answer.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static AppListCache instance = new AppListCache();
    }

    public static AppListCache getInstance() {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[0],
                        null,
                        changeQuickRedirect,
                        true,
                        "9b3936ea31de1fcbfccedce06d9d5e38");
        // Without a patched result the single holder instance is returned, so every caller shares
        // the same two lists.
        return proxy != null
                ? (AppListCache) proxy.result
                : SingletonHolder.instance;
    }

    /**
     * Every object entry from the last non-empty setApps call; null before such a call and after
     * clear.
     */
    private JSONArray allApps;
    /**
     * Subset of allApps whose appType is 0 or 2; it holds the same JSONObject instances as
     * allApps, not copies.
     */
    private JSONArray filteredApps;

    private AppListCache() {
    }

    /**
     * 更新App列表
     * @param arrApps 新的App列表
     */
    public void setApps(JSONArray arrApps) {
        // When the proxy handles the call, both lists are left exactly as they were.
        if (PatchProxy.proxy(
                new Object[] {arrApps},
                this,
                changeQuickRedirect,
                false,
                "54524fea157e28f09a94fb7ec7feec15")
                    != null) {
            return;
        }
        // A null or empty input leaves the previous lists in place instead of clearing them; only
        // clear resets them.
        if (arrApps != null && arrApps.length() > 0) {
            JSONArray allApps = new JSONArray();
            JSONArray filteredApps = new JSONArray();
            for (int i = 0; i < arrApps.length(); i++) {
                // optJSONObject gives null for items that are not objects, so such items are
                // skipped and nothing is added for them.
                JSONObject entry = arrApps.optJSONObject(i);
                if (entry != null) {
                    // Each entry is copied key by key through JsonPutHelper.put into a fresh
                    // object, with the opt defaults for missing keys: an empty string for text and
                    // 0 for numbers. For example, an entry holding only packageName "x" is read as
                    // appType 0, isInstalled 0 and empty strings for versionName, appName,
                    // appSigningMD5 and appScheme.
                    JSONObject app = new JSONObject();
                    JsonPutHelper.put(app, "packageName", entry.optString("packageName"));
                    JsonPutHelper.put(app, "lastUpdateTime", entry.optLong("lastUpdateTime"));
                    JsonPutHelper.put(app, "firstInstallTime", entry.optLong("firstInstallTime"));
                    JsonPutHelper.put(app, "versionName", entry.optString("versionName"));
                    JsonPutHelper.put(app, "longVersionCode", entry.optLong("longVersionCode"));
                    JsonPutHelper.put(app, "appVersionCode", entry.optInt("appVersionCode"));
                    JsonPutHelper.put(app, "appName", entry.optString("appName"));
                    JsonPutHelper.put(app, "appType", entry.optInt("appType"));
                    JsonPutHelper.put(app, "appSigningMD5", entry.optString("appSigningMD5"));
                    JsonPutHelper.put(app, "isInstalled", entry.optInt("isInstalled"));
                    JsonPutHelper.put(app, "appScheme", entry.optString("appScheme"));
                    allApps.put(app);
                    // optInt defaults to 0, so an entry with no appType counts as type 0 and is
                    // added to filteredApps as well.
                    if (entry.optInt("appType") == 0
                            || entry.optInt("appType") == 2) {
                        filteredApps.put(app);
                    }
                }
            }
            // Both arrays are built locally and assigned only after the loop, so the old lists
            // stay in place until the whole input has been processed.
            this.allApps = allApps;
            this.filteredApps = filteredApps;
            // When ServiceLocator returns null the lists are still cached, just not reported.
            TicketReporter reporter = ServiceLocator.getInstance(TicketReporter.class);
            if (reporter != null) {
                reporter.report(this.allApps, this.filteredApps);
            }
        }
    }

    /**
     * After this, getAllApps and getFilteredApps return null until the next non-empty setApps.
     */
    public void clear() {
        allApps = null;
        filteredApps = null;
    }

    public JSONArray getAllApps() {
        return allApps;
    }

    public JSONArray getFilteredApps() {
        return filteredApps;
    }

    /**
     * A null entry gives null, while an entry without packageName gives the empty string from
     * optString.
     */
    public String getPackageName(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[] {app},
                        this,
                        changeQuickRedirect,
                        false,
                        "a6acda2d32f8215762450b9d98564cfd");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (app == null) {
            return null;
        }
        return app.optString("packageName");
    }

    /**
     * A null entry gives -1, but an entry without lastUpdateTime gives 0, because optLong defaults
     * to 0.
     */
    public long getLastUpdateTime(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "df3c0944c842f983474db33f9d5107d3");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        if (app == null) {
            return -1L;
        }
        return app.optLong("lastUpdateTime");
    }

    /**
     * Same split as getLastUpdateTime: -1 for a null entry, 0 when the key is missing.
     */
    public long getFirstInstallTime(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "4c40c5d93f0a666fc44dc3a95303986e");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        if (app == null) {
            return -1L;
        }
        return app.optLong("firstInstallTime");
    }

    public String getVersionName(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "2d8838a9b0f0c89740db6231f73fce2c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (app == null) {
            return null;
        }
        return app.optString("versionName");
    }

    /**
     * -1 for a null entry, 0 when longVersionCode is missing.
     */
    public long getLongVersionCode(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "34136908d581721f65d90cacc70e84c9");
        if (proxy != null) {
            return (Long) proxy.result;
        }
        if (app == null) {
            return -1L;
        }
        return app.optLong("longVersionCode");
    }

    /**
     * -1 for a null entry, 0 when appVersionCode is missing, because optInt defaults to 0.
     */
    public int getAppVersionCode(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "d57360f07b4f284aa04877e6f0ed6b19");
        if (proxy != null) {
            return (Integer) proxy.result;
        }
        if (app == null) {
            return -1;
        }
        return app.optInt("appVersionCode");
    }

    public String getAppName(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "c1930093b6a1e0fc1a82016f45f67052");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (app == null) {
            return null;
        }
        return app.optString("appName");
    }

    /**
     * Unlike the other numeric accessors, this one passes -1 as the optInt default, so a null
     * entry and a missing appType both give -1.
     */
    public int getAppType(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "0247940c0e9ae6e584ec954f439c15d6");
        if (proxy != null) {
            return (Integer) proxy.result;
        }
        if (app == null) {
            return -1;
        }
        return app.optInt("appType", -1);
    }

    public String getAppSigningMd5(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "18e043eef0a444cdeffdd664b09e1f68");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (app == null) {
            return null;
        }
        return app.optString("appSigningMD5");
    }

    /**
     * Only the value 1 counts as installed; 0, any other number or a missing key gives false.
     */
    public boolean isInstalled(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "a593728f40c7804c304fbb6bc7956bd1");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        if (app == null) {
            return false;
        }
        return app.optInt("isInstalled") == 1;
    }

    public String getAppScheme(JSONObject app) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[]{app},
                        this,
                        changeQuickRedirect,
                        false,
                        "63753f4f415fd4dc336a15056d5a5627");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (app == null) {
            return null;
        }
        return app.optString("appScheme");
    }
}
