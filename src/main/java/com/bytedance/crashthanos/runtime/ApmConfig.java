/*
 * Holds one process-wide JSON configuration and answers lookups into it. setConfig replaces the
 * tree, clears the cached custom-event node, refreshes the upload flag from
 * exception_modules.exception.enable_upload, and then notifies every registered listener. The
 * getters walk a key path through nested objects with findConfigNode and read the final key from
 * the node they reach. isEventAllowed fills its cache lazily from the current tree, so only a new
 * setConfig call makes it read the tree again.
 */
package com.bytedance.crashthanos.runtime;

import android.text.TextUtils;

import com.bytedance.crashthanos.util.Logger2;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmConfig {

    /**
     * Cached allow_log_type node for isEventAllowed. Null means it has not been looked up yet; an
     * empty object records that the node was missing, so later calls return false without walking
     * the tree again.
     */
    private static JSONObject customEventConfig;
    private static JSONObject config;
    public static final String SETTING_FILE_NAME = "npth_simple_setting";
    /**
     * A concurrent queue lets setConfig iterate while addListener adds from another thread without
     * a ConcurrentModificationException.
     */
    private static ConcurrentLinkedQueue<ConfigListener> listeners =
            new ConcurrentLinkedQueue<>();
    /**
     * Taken from the last config that had an exception node; it keeps its previous value when a
     * new config lacks that node.
     */
    private static boolean uploadEnabled;

    private static final String EXCEPTION_MODULES_KEY = "exception_modules";
    private static final String EXCEPTION_KEY = "exception";
    private static final String EMPTY_NAME_KEY = "";
    private static final String EMPTY_MODULE_KEY = "";
    private static final String CUSTOM_EVENT_SETTINGS_KEY = "custom_event_settings";

    public static void setConfig(JSONObject data) {
        JSONObject old = config;
        config = data;
        // Cleared so the next isEventAllowed call looks the node up in the new tree.
        customEventConfig = null;
        if (data != null) {
            JSONObject exceptionModules = data.optJSONObject(EXCEPTION_MODULES_KEY);
            if (exceptionModules != null) {
                JSONObject exceptionConfig = exceptionModules.optJSONObject
                        (EXCEPTION_KEY);
                if (exceptionConfig != null) {
                    uploadEnabled = exceptionConfig.optInt("enable_upload") == 1;
                }
            }
            for (ConfigListener listener : listeners) {
                // onConfigLoaded fires only for the first non-null config set after none was
                // present, and always before onConfigChanged; setting null notifies nobody.
                if (old == null) {
                    listener.onConfigLoaded();
                }
                listener.onConfigChanged();
            }
        }
    }

    public static JSONObject getConfig() {
        return config;
    }

    public static boolean hasConfig() {
        return config != null;
    }

    public static boolean isEventAllowed(String event) {
        if (config == null)
            return false;
        // block_monitor is looked up under the caton_monitor key.
        event = TextUtils.equals(event, "block_monitor") ? "caton_monitor" : event;
        // This event is governed by the upload flag, not by custom_event_settings.
        if (TextUtils.equals(event, "core_exception_monitor")) {
            return uploadEnabled;
        }
        // The path's last element is not walked, so this yields
        // custom_event_settings.allow_log_type. An event is allowed only when its key there is the
        // integer 1; for example, {"caton_monitor":1} allows block_monitor.
        if (customEventConfig != null || (customEventConfig = findConfigNode
                (config, CUSTOM_EVENT_SETTINGS_KEY, "allow_log_type", "test")) != null) {
            return customEventConfig.optInt(event) == 1;
        }
        customEventConfig = new JSONObject();
        return false;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    /**
     * Uses -1 as the default when the node or the key is missing.
     */
    public static int getConfigInt(String... path) {
        return getConfigInt(getConfig(), -1, path);
    }


    public static int getConfigInt(int def, String... path) {
        return getConfigInt(getConfig(), def, path);
    }

    /**
     * Walks every path element except the last as a nested object key and returns the node that
     * should hold the last key. A path of zero or one element returns configParam itself, and a
     * missing intermediate object is logged and gives null.
     */
    private static JSONObject findConfigNode(JSONObject configParam, String... path) {
        if (configParam == null) {
            Logger2.error("ApmConfig", "err get config: not found originJson", new RuntimeException());
            return null;
        }
        JSONObject json = configParam;
        for (int i = 0; i < path.length - 1; i++) {
            json = json.optJSONObject(path[i]);
            if (json == null) {
                Logger2.log("ApmConfig", "err get config: not found node:" + path[i]);
                return null;
            }
        }
        return json;
    }

    public static int getConfigInt(JSONObject originJson, int defaultvalue, String... path) {
        JSONObject json = findConfigNode(originJson, path);
        // An empty path has no key to read, so the default is returned.
        if (json == null || path.length == 0)
            return defaultvalue;
        // Example: the path ("a","b") reads config.a.b, and a missing or non-numeric b gives
        // defaultvalue.
        int result = json.optInt(path[path.length - 1], defaultvalue);
        Logger2.log("ApmConfig",
                "normal get configInt: " + path[path.length - 1] + " : " + result);
        return result;
    }

    public static JSONArray getConfigArray(JSONObject originJson, String... path) {
        JSONObject json = findConfigNode(originJson, path);
        if (json == null || path.length == 0)
            return null;
        JSONArray result = json.optJSONArray(path[path.length - 1]);
        Logger2.log("ApmConfig",
                "normal get configArray: " + path[path.length - 1] + " : " + result);
        return result;
    }

    /**
     * Returns null when json or its exception_modules object is missing; otherwise returns the
     * string stored there under EMPTY_MODULE_KEY.
     */
    public static String getExceptionModules(JSONObject json) {
        if (json == null) {
            return null;
        }

        JSONObject exceptionModules = json.optJSONObject(EXCEPTION_MODULES_KEY);
        if (exceptionModules != null) {
            return exceptionModules.optString(EMPTY_MODULE_KEY);
        }

        return null;
    }

    public static void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    /**
     * Callbacks run on the thread that calls setConfig, in the order the listeners were added.
     */
    public interface ConfigListener {
        void onConfigLoaded();

        void onConfigChanged();
    }

    public static JSONArray getRootConfigArray() {
        return getConfigArray(getConfig(), new String[]{});
    }

    public static boolean isSwitchOn1() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn2() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn3() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn4() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn5() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn6() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn7() {
        return getConfigInt(new String[]{}) == 1;
    }

    public static boolean isSwitchOn8() {
        return getConfigInt(new String[]{}) == 1;
    }

}
