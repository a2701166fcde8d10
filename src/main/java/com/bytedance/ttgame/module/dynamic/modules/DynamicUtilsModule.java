/*
 * Exposes device and storage helpers to React Native JavaScript as promise-based bridge methods,
 * registered under NAME. The screen queries read the current Activity's window and resources, then
 * convert pixel values to density-independent units before resolving. The storage methods branch
 * on a numeric type entry. Type 1 works on a named SharedPreferences file. Type 2 goes through the
 * ICacheService obtained from ModuleManager and can nest values inside a JSON object stored under
 * a settingKey. Failures reject with short negative code strings that name the failed check, and
 * the same code can mean different checks in different methods.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Window;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.PixelUtil;

import gsdk.impl.dynamic.DEFAULT.NotchDetector;
import gsdk.impl.dynamic.DEFAULT.NotchManager;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : (RN)模块基本服务类。
 */
@ReactModule(name = DynamicUtilsModule.NAME)
public class DynamicUtilsModule extends ReactContextBaseJavaModule {

    /**
     * Name JavaScript uses to look up this module; the ReactModule annotation and getName both use
     * it, so the three must stay equal.
     */
    public static final String NAME = "DynamicUtilsModule";

    public DynamicUtilsModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Resolves a map with hasNotch and hasShowInNotch, plus a notchRects array when the detector
     * reports rectangles. Rejects with "0" when no Activity is attached. configMap is not read.
     */
    @ReactMethod
    public void fetchNotchInfo(ReadableMap configMap, Promise promise) {
        WritableMap info = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            // Detection needs both the Activity and its Window, so it runs only after the Activity
            // null check.
            NotchDetector.NotchInfo notchInfo = NotchManager.getInstance().getNotchInfo(
                    activity, window);
            info.putBoolean("hasNotch", notchInfo.hasNotch);
            info.putBoolean("hasShowInNotch", notchInfo.showInNotch);
            // When the detector has no rectangles, notchRects is left out of the result rather
            // than sent as an empty array.
            if (notchInfo.notchRects != null) {
                WritableArray notchRects = Arguments.createArray();
                for (Rect rect : notchInfo.notchRects) {
                    WritableMap notchRect = Arguments.createMap();
                    // Each edge is converted from pixels to dp; for example, on a density-3 screen
                    // a left edge at 300 px becomes 100.0.
                    notchRect.putDouble("left", (double) PixelUtil.toDIPFromPixel(rect.left));
                    notchRect.putDouble("right", (double) PixelUtil.toDIPFromPixel(rect.right));
                    notchRect.putDouble("top", (double) PixelUtil.toDIPFromPixel(rect.top));
                    notchRect.putDouble("bottom", (double) PixelUtil.toDIPFromPixel(rect.bottom));
                    notchRects.pushMap(notchRect);
                }
                info.putArray("notchRects", notchRects);
            }
            promise.resolve(info);
        } else {
            promise.reject("0");
        }
    }

    /**
     * Reads the platform's navigation_bar_height dimension and resolves it in dp under "height",
     * or rejects "0" without an Activity. This is the configured size, not proof that a bar is
     * present; isNavigationShow reports that separately. configMap is not read.
     */
    @ReactMethod
    public void fetchNavigationBarHeight(ReadableMap configMap, Promise promise) {
        WritableMap info = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            //获取NavigationBar的高度
            int height = resources.getDimensionPixelSize(resourceId);
            // For example, 144 px on a density-3 screen resolves as 48.0.
            double relHeight = PixelUtil.toDIPFromPixel(height);
            info.putDouble("height", relHeight);
            promise.resolve(info);
        } else {
            promise.reject("0");
        }
    }

    //是否有底部导航菜单栏
    @ReactMethod
    public void isNavigationShow(ReadableMap configMap, Promise promise) {
        // Starts from the platform's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
        // system property override it. "1" means hardware keys and no bar, "0" forces a bar, and
        // any other value keeps the resource result. Always resolves, with false when neither
        // source could be read.
        WritableMap info = Arguments.createMap();
        boolean hasNavigationBar = false;
        Context context = getReactApplicationContext();
        if (context != null) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            // An id of zero means the platform has no such resource, so the initial false is kept.
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            try {
                // SystemProperties is hidden from the public SDK, so its static get method is
                // found and invoked reflectively; for a static method the receiver passed to
                // invoke is ignored.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
                // keep the value from the resource config
            }
        }
        info.putBoolean("hasNavigationBar", hasNavigationBar);
        promise.resolve(info);
    }

    /**
     * Fetches the value for configMap.key from the cloud service and resolves it cast to String.
     * Rejects -1 when the key entry is missing, -2 when it is empty and -3 when no cloud service
     * is registered.
     */
    @ReactMethod
    public void fetchCloudValue(ReadableMap configMap, Promise promise) {
        if (configMap == null || !configMap.hasKey("key")) {
            promise.reject("failed", "-1");
            return;
        }
        String key = configMap.getString("key");
        if (TextUtils.isEmpty(key)) {
            promise.reject("failed", "-2");
            return;
        }
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        if (cloudService != null) {
            String value = (String) cloudService.fetchValue(key);
            promise.resolve(value);
        } else {
            promise.reject("failed", "-3");
        }
    }

    /**
     * Resolves the display rotation constant, one of the Surface rotation values 0 to 3, from the
     * current Activity's window manager. Rejects "-1" when there is no Activity or window.
     */
    @ReactMethod
    public void getRotation(Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int rotation = window.getWindowManager().getDefaultDisplay()
                        .getRotation();
                promise.resolve(rotation);
                return;
            }
        }
        promise.reject("-1");
    }

    /**
     * Requires settingKey, key and defaultValue; rejects -1 for missing entries, -5 for empty
     * strings and -6 when no cache service exists. The value is read inside the registered
     * listener's onUpdate rather than right away, so the promise settles only when the cache
     * service invokes that callback.
     */
    @ReactMethod
    public void getCachedValuesWithListener(ReadableMap configMap, Promise promise) {
        if (configMap == null || !configMap.hasKey("settingKey") || !configMap.hasKey("key") || !configMap.hasKey("defaultValue")) {
            promise.reject("failed", "-1");
            return;
        }

        final String settingKey = configMap.getString("settingKey");
        final String key = configMap.getString("key");
        if (TextUtils.isEmpty(settingKey) || TextUtils.isEmpty(key)) {
            promise.reject("failed", "-5");
            return;
        }
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            cacheService.addRemoteUpdateListener(settingKey, new IRemoteConfigListener() {
                @Override
                public void onUpdate() {
                    // The type of defaultValue decides both which JSON accessor is used and the
                    // type of the resolved value.
                    ReadableType type = configMap.getType("defaultValue");
                    String fileName = null;
                    if (configMap.hasKey("filename")) {
                        fileName = configMap.getString("filename");
                    }
                    JSONObject jsonObject = null;
                    // Without a filename, the setting comes from the cache service as a ready JSON
                    // object. With one, the raw string stored under settingKey in that file is
                    // parsed, and a parse failure rejects -5.
                    if (TextUtils.isEmpty(fileName)) {
                        jsonObject = cacheService.optJsonObject(settingKey);
                    } else {
                        String content = cacheService.getString(fileName, settingKey, "");
                        if (TextUtils.isEmpty(fileName)) {
                            promise.reject("failed", "-5");
                            return;
                        }
                        try {
                            jsonObject = new JSONObject(content);
                        } catch (JSONException e) {
                            promise.reject("failed", "-5");
                            return;
                        }
                    }
                    if (type.equals(ReadableType.Boolean)) {
                        boolean defaultValue = configMap.getBoolean("defaultValue");
                        boolean result = jsonObject.optBoolean(key, defaultValue);
                        promise.resolve(result);
                    } else if (type.equals(ReadableType.String)) {
                        String defaultValue = configMap.getString("defaultValue");
                        String result = jsonObject.optString(key, defaultValue);
                        promise.resolve(result);
                    } else if (type.equals(ReadableType.Number)) {
                        // ReadableMap reports every number as a single Number type, so the raw
                        // entry is found by iteration to see how it is boxed. Double uses
                        // optDouble, Integer uses optInt, Float rejects -2 and anything else
                        // rejects -3.
                        Iterator<Map.Entry<String, Object>> iterator = configMap.getEntryIterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                String k = entry.getKey();
                                if ("defaultValue".equals(k)) {
                                    Object value = entry.getValue();
                                    if (value instanceof Double) {
                                        double d = jsonObject.optDouble(key, (Double) value);
                                        promise.resolve(d);
                                    } else if (value instanceof Integer) {
                                        int i = jsonObject.optInt(key, (Integer) value);
                                        promise.resolve(i);
                                    } else if (value instanceof Float) {
                                        promise.reject("failed", "-2");
                                    } else {
                                        promise.reject("failed", "-3");
                                    }
                                    break;
                                }
                            }
                        } else {
                            promise.reject("failed", "-4");
                        }
                    } else {
                        promise.reject("failed", "-5");
                    }
                }
            }, false);
        } else {
            promise.reject("failed", "-6");
        }
    }

    /**
     * Reads one value and returns it directly. Type 1 reads key from the SharedPreferences file
     * named by filename, which is then required (-2 when absent or empty). Type 2 parses the JSON
     * string stored under settingKey in the cache service's file and looks key up inside it. Any
     * other type rejects -7. A missing key yields defaultValue.
     */
    @ReactMethod
    public void getCachedValues(ReadableMap configMap, Promise promise) {

        if (configMap == null || !configMap.hasKey("type") || !configMap.hasKey("key") || !configMap.hasKey("defaultValue")) {
            promise.reject("failed", "-1");
            return;
        }

        int cacheType = configMap.getInt("type");
        // Default file for type 2; type 1 replaces it and insists on a non-empty filename.
        String fileName = "gsdk_cache_repo";
        if (cacheType == 1) {
            fileName = configMap.hasKey("filename") ? configMap.getString("filename") : null;
            if (TextUtils.isEmpty(fileName)) {
                promise.reject("failed", "-2");
                return;
            }
        } else {
            // For other types a supplied filename replaces the default even when empty; the type 2
            // branch then falls back to gsdk_cache_repo again for an empty name.
            if (configMap.hasKey("filename")) {
                fileName = configMap.getString("filename");
            }
        }
        // Validation above is shared by both types; reading below splits into the preferences path
        // and the cache-service path.
        if (cacheType == 1) {
            String key = configMap.getString("key");
            if (TextUtils.isEmpty(key)) {
                promise.reject("failed", "-6");
                return;
            }

            ReadableType type = configMap.getType("defaultValue");
            // Opens the app-private preferences file of that name; reading from a file that was
            // never written returns the supplied defaults.
            SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (type.equals(ReadableType.Boolean)) {
                boolean defaultValue = configMap.getBoolean("defaultValue");
                boolean result = sharedPreferences.getBoolean(key, defaultValue);
                promise.resolve(result);
            } else if (type.equals(ReadableType.String)) {
                String defaultValue = configMap.getString("defaultValue");
                String result = sharedPreferences.getString(key, defaultValue);
                promise.resolve(result);
            } else if (type.equals(ReadableType.Number)) {
                // For numbers, the boxed defaultValue picks the accessor: Integer reads getInt and
                // Float reads getFloat, while Double and anything else reject -3. The type 2
                // branch below is the reverse for Double and Float.
                Iterator<Map.Entry<String, Object>> iterator = configMap.getEntryIterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        String k = entry.getKey();
                        if ("defaultValue".equals(k)) {
                            Object value = entry.getValue();
                            if (value instanceof Double) {
                                promise.reject("failed", "-3");
                            } else if (value instanceof Integer) {
                                int result = sharedPreferences.getInt(key, (Integer) value);
                                promise.resolve(result);
                            } else if (value instanceof Float) {
                                float result = sharedPreferences.getFloat(key, (Float) value);
                                promise.resolve(result);
                            } else {
                                promise.reject("failed", "-3");
                            }
                            break;
                        }
                    }
                } else {
                    promise.reject("failed", "-4");
                }
            } else {
                promise.reject("failed", "-5");
            }
        } else if (cacheType == 2) {
            // Type 2 needs a settingKey naming the JSON entry. An empty settingKey or key both
            // reject -5.
            String settingKey = configMap.hasKey("settingKey") ? configMap.getString("settingKey") : null;
            String key = configMap.getString("key");
            ReadableType type = configMap.getType("defaultValue");
            if (TextUtils.isEmpty(settingKey) || TextUtils.isEmpty(key)) {
                promise.reject("failed", "-5");
                return;
            }

            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService != null) {
                // Reads the whole JSON string stored under settingKey; an absent or empty entry
                // rejects -5 before parsing is tried.
                String fileContent = cacheService.getString(TextUtils.isEmpty(fileName) ? "gsdk_cache_repo" : fileName, settingKey, "");
                if (TextUtils.isEmpty(fileContent)) {
                    promise.reject("failed", "-5");
                    return;
                }

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(fileContent);
                } catch (JSONException e) {
                    promise.reject("failed", "-5");
                    return;
                }

                // The org.json opt accessors convert compatible values (a stored string "true"
                // resolves true) and fall back to defaultValue when key is absent or cannot be
                // converted.
                if (type.equals(ReadableType.Boolean)) {
                    promise.resolve(jsonObject.optBoolean(key, configMap.getBoolean("defaultValue")));
                } else if (type.equals(ReadableType.String)) {
                    promise.resolve(jsonObject.optString(key, configMap.getString("defaultValue")));
                } else if (type.equals(ReadableType.Number)) {
                    Iterator<Map.Entry<String, Object>> iterator = configMap.getEntryIterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            String k = entry.getKey();
                            if ("defaultValue".equals(k)) {
                                Object value = entry.getValue();
                                if (value instanceof Double) {
                                    promise.resolve(jsonObject.optDouble(key, (Double) value));
                                } else if (value instanceof Integer) {
                                    promise.resolve(jsonObject.optInt(key, (Integer) value));
                                } else if (value instanceof Float) {
                                    promise.reject("failed", "-2");
                                } else {
                                    promise.reject("failed", "-3");
                                }
                                break;
                            }
                        }
                    } else {
                        promise.reject("failed", "-4");
                    }
                } else {
                    promise.reject("failed", "-5");
                }
            } else {
                promise.reject("failed", "-6");
            }
        } else {
            promise.reject("failed", "-7");
        }

    }

    /**
     * Removes key from a store. Type 1 removes it from the named SharedPreferences file. Type 2
     * either removes key directly from the cache service file or, when settingKey is given,
     * removes it from the JSON object stored there and writes the object back. Resolves "1" on
     * success; other types reject -5.
     */
    @ReactMethod
    public void cleanCache(ReadableMap configMap, Promise promise) {
        if (configMap == null || !configMap.hasKey("type") || !configMap.hasKey("key")) {
            promise.reject("failed", "-1");
            return;
        }

        String key = configMap.getString("key");
        if (TextUtils.isEmpty(key)) {
            promise.reject("failed", "-2");
            return;
        }

        // Type 2 keeps gsdk_cache_repo unless a filename entry is present.
        String fileName = "gsdk_cache_repo";
        int cacheType = configMap.getInt("type");
        if (cacheType == 1) {
            fileName = configMap.hasKey("filename") ? configMap.getString("filename") : null;
            if (TextUtils.isEmpty(fileName)) {
                promise.reject("failed", "-3");
                return;
            }
        } else {
            if (configMap.hasKey("filename")) {
                fileName = configMap.getString("filename");
            }
        }


        if (cacheType == 1) {
            SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(key);
            // apply commits asynchronously, so the promise resolves before the change reaches
            // disk, while reads through the preferences object see it at once.
            edit.apply();
            promise.resolve("1");
        } else if (cacheType == 2) {
            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (cacheService == null) {
                promise.reject("failed", "-4");
                return;
            }

            // Starting from an empty string means a missing and an empty settingKey both take the
            // direct-remove path.
            String settingKey = "";
            if (configMap.hasKey("settingKey")) {
                settingKey = configMap.getString("settingKey");
            }

            if (TextUtils.isEmpty(settingKey)) {
                cacheService.remove(fileName, key);
                promise.resolve("1");
                return;
            }


            // The "{}" default makes an absent entry look like an empty object, which is rejected
            // -6 since there is nothing to remove.
            String fileContent = cacheService.getString(fileName, settingKey, "{}");
            if (TextUtils.isEmpty(fileContent) || fileContent.equals("{}")) {
                promise.reject("failed", "-6");
                return;
            }

            // Rewrites the whole JSON string. For example, stored {"a":1,"b":2} with key a becomes
            // {"b":2}. Removing a key that is not present leaves the object as it was and still
            // resolves "1".
            try {
                JSONObject jsonObject = new JSONObject(fileContent);
                jsonObject.remove(key);
                cacheService.putString(fileName, settingKey, jsonObject.toString());
                promise.resolve("1");
            } catch (JSONException e) {
                promise.reject("failed", "-5");
            }

        } else {
            promise.reject("failed", "-5");
        }

    }

    /**
     * Writes value under key. Type 1 writes to the named SharedPreferences file, where filename is
     * required (-5 otherwise). Type 2 writes to the cache service file, gsdk_cache_repo by
     * default, either directly or into the JSON object under settingKey. Integer, Float and String
     * values are stored; Double rejects -4 and other kinds -3.
     */
    @ReactMethod
    public void updateCache(ReadableMap configMap, Promise promise) {
        if (configMap == null || !configMap.hasKey("type") || !configMap.hasKey("key") || !configMap.hasKey("value")) {
            promise.reject("failed", "-1");
            return;
        }

        String key = configMap.getString("key");
        if (TextUtils.isEmpty(key)) {
            promise.reject("failed", "-2");
            return;
        }

        int cacheType = configMap.getInt("type");
        String fileName = "";
        // The empty branch accepts types 1 and 2; every other type is rejected before any file
        // name is worked out.
        if (cacheType == 1 || cacheType == 2) {

        } else {
            promise.reject("failed", "-3");
            return;
        }

        if (cacheType == 1) {
            fileName = configMap.hasKey("filename") ? configMap.getString("filename") : null;
            if (TextUtils.isEmpty(fileName)) {
                promise.reject("failed", "-5");
                return;
            }
        } else {
            if (configMap.hasKey("filename")) {
                fileName = configMap.getString("filename");
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = "gsdk_cache_repo";
            }
        }

        // The raw entry is needed to tell Integer, Float and String apart, because ReadableMap
        // groups all numbers under one type.
        Iterator<Map.Entry<String, Object>> iterator = configMap.getEntryIterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String k = entry.getKey();
                if ("value".equals(k)) {
                    Object value = entry.getValue();
                    if (value instanceof Double) {
                        promise.reject("failed", "-4");
                    } else if (value instanceof Integer) {
                        int intValue = (int) value;
                        if (cacheType == 1) {
                            SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putInt(key, intValue);
                            edit.apply();

                            promise.resolve("1");
                        } else if (cacheType == 2) {
                            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                            if (cacheService == null) {
                                promise.reject("failed", "-7");
                                return;
                            }

                            // An absent or empty settingKey selects a plain putInt on the file; a
                            // present one selects the nested JSON update.
                            String settingKey = "";
                            if (configMap.hasKey("settingKey")) {
                                settingKey = configMap.getString("settingKey");
                            }

                            if (TextUtils.isEmpty(settingKey)) {
                                cacheService.putInt(fileName, key, intValue);
                                promise.resolve("1");
                                return;
                            }

                            // Merges into existing content, with an absent or empty entry starting
                            // as an empty object. For example, stored {"x":"y"} with key n and
                            // value 5 becomes an object holding both x and n.
                            String fileContent = cacheService.getString(fileName, settingKey, "{}");
                            if (TextUtils.isEmpty(fileContent)) {
                                fileContent = "{}";
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(fileContent);
                                jsonObject.put(key, intValue);
                                cacheService.putString(fileName, settingKey, jsonObject.toString());
                                promise.resolve("1");
                            } catch (JSONException e) {
                                promise.reject("failed", "-5");
                                return;
                            }

                        }
                    } else if (value instanceof Float) {
                        // Float takes the same two paths as Integer: putFloat for direct writes,
                        // otherwise a member of the JSON object, where JSONObject.put widens it to
                        // double.
                        float floatValue = (float) value;
                        if (cacheType == 1) {
                            SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putFloat(key, floatValue);
                            edit.apply();

                            promise.resolve("1");
                        } else if (cacheType == 2) {
                            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                            if (cacheService == null) {
                                promise.reject("failed", "-7");
                                return;
                            }

                            String settingKey = "";
                            if (configMap.hasKey("settingKey")) {
                                settingKey = configMap.getString("settingKey");
                            }

                            if (TextUtils.isEmpty(settingKey)) {
                                cacheService.putFloat(fileName, key, floatValue);
                                promise.resolve("1");
                                return;
                            }

                            String fileContent = cacheService.getString(fileName, settingKey, "{}");
                            if (TextUtils.isEmpty(fileContent)) {
                                fileContent = "{}";
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(fileContent);
                                jsonObject.put(key, floatValue);
                                cacheService.putString(fileName, settingKey, jsonObject.toString());
                                promise.resolve("1");
                            } catch (JSONException e) {
                                promise.reject("failed", "-5");
                                return;
                            }

                        }

                    } else if (value instanceof String) {
                        // Strings take the same two paths, stored with putString directly or as a
                        // string member of the JSON object.
                        String stringValue = (String) value;
                        if (cacheType == 1) {
                            SharedPreferences sharedPreferences = getReactApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString(key, stringValue);
                            edit.apply();

                            promise.resolve("1");
                        } else if (cacheType == 2) {
                            ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
                            if (cacheService == null) {
                                promise.reject("failed", "-7");
                                return;
                            }

                            String settingKey = "";
                            if (configMap.hasKey("settingKey")) {
                                settingKey = configMap.getString("settingKey");
                            }

                            if (TextUtils.isEmpty(settingKey)) {
                                cacheService.putString(fileName, key, stringValue);
                                promise.resolve("1");
                                return;
                            }

                            String fileContent = cacheService.getString(fileName, settingKey, "{}");
                            if (TextUtils.isEmpty(fileContent)) {
                                fileContent = "{}";
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(fileContent);
                                jsonObject.put(key, stringValue);
                                cacheService.putString(fileName, settingKey, jsonObject.toString());
                                promise.resolve("1");
                            } catch (JSONException e) {
                                promise.reject("failed", "-5");
                                return;
                            }

                        }

                    } else {
                        promise.reject("failed", "-3");
                    }
                    // Returns once the value entry has been handled, so the -6 rejection below is
                    // reached only when iteration finds no value entry.
                    return;
                }
            }
            promise.reject("failed", "-6");
        } else {
            promise.reject("failed", "-6");
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

}
