/*
 * Stateless static helpers of the RN container. Replies to a page are JSON strings of code,
 * message and optional data built by response. JSON text, Bundles and maps convert into one
 * another by recursive walks. Bundle info comes from BundleInfoFormat, trying the module's folder
 * before the assets. Read failures return an empty, false or null result instead of throwing.
 */
package com.bytedance.react.framework;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.utils.BundleInfoFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the RN container: answers to a page, JSON and bundle conversions, and the bundle
 * info (bundle.json) of a module, read from its folder (fromWhere 1) or else from the assets
 * (fromWhere 2).
 */
public class RNUtil {
    /**
     * Source selectors passed to BundleInfoFormat.parseBundleInfo and stored unchanged as the
     * "fromWhere" value of the returned map.
     */
    private static final int FROM_FILE = 1;
    private static final int FROM_ASSET = 2;

    /**
     * Yields {"code":0,"message":"success","data":"success"}, since the text goes through the
     * String branch of response.
     */
    public static String getSuccessRsp() {
        return getSuccessRsp("success");
    }

    public static String getSuccessRsp(Object data) {
        return response(0, "success", data);
    }

    /**
     * Yields {"code":-1,"message":"error"} with no data key, because response skips a null data.
     */
    public static String getErrorRsp() {
        return getErrorRsp("error");
    }

    public static String getErrorRsp(String message) {
        return response(-1, message, null);
    }

    private static String response(int code, String message, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            // Maps become nested objects, and strings, numbers and booleans go in as they are.
            // Anything else is turned into JSON by Gson and parsed back with JSONTokener, so a
            // List of "a" and "b" lands as the array ["a","b"] rather than as quoted text.
            if (data instanceof Map) {
                json.put("data", new JSONObject((Map) data));
            } else if (data instanceof String || data instanceof Number || data instanceof Boolean) {
                json.put("data", data);
            } else if (data != null) {
                json.put("data", new org.json.JSONTokener(new com.google.gson.Gson().toJson(data)).nextValue());
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** RN pages run on every Android version this SDK supports. */
    public static boolean isSupportRN() {
        return true;
    }

    /** A JSON object's values in a Bundle (objects as Bundles); null when the text is no JSON object. */
    public static Bundle convertJsonToBundle(String json) {
        // Null or empty text gives null, the same answer as text that is not a JSON object.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return toBundle(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static Bundle toBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            // Nested objects recurse into nested Bundles, Integer and Long keep their type, and
            // other numbers become doubles. Arrays and other values are stored as their text, and
            // JSON nulls are dropped: {"a":1,"b":2.5,"c":[1],"d":null} gives int a, double b,
            // string c "[1]" and no d.
            if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    public static String convertBundleToJson(Bundle bundle) {
        return toJson(bundle).toString();
    }

    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        // A null bundle converts to an empty object, so convertBundleToJson returns "{}" instead
        // of failing.
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                // A value that put rejects, such as a NaN double, skips only its own key; the
                // other keys are kept.
                json.put(key, value instanceof Bundle ? toJson((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    /** A "true"/"false" text under key becomes a boolean. */
    public static void convertBundleValueToBool(Bundle bundle, String key) {
        // Only String values change. parseBoolean ignores case and turns any other text, such as
        // "yes", into false.
        if (bundle != null && bundle.get(key) instanceof String) {
            bundle.putBoolean(key, Boolean.parseBoolean(bundle.getString(key)));
        }
    }

    /** Each argument goes into the bundle under its name, as the type it has. */
    public static void putParamsToBundle(Bundle bundle, Map<String, ? extends Object> params) {
        // A Float is widened and stored as a double, so it must be read back with getDouble. Short
        // and other types fall to the string branch, so (short)3 becomes "3", and null values are
        // skipped.
        for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value != null) {
                bundle.putString(key, String.valueOf(value));
            }
        }
    }

    /**
     * Every value is stored as text via optString, so 1 becomes "1" and a nested object becomes
     * its JSON text. Text that is not a JSON object gives an empty map, never null.
     */
    public static Map<String, String> decodeFromJson(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    public static Map jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap();
        }
        // A null result from the parser is swapped for an empty map so callers never get null.
        Map map = com.bytedance.ttgame.engine.utils.JsonMapUtils.jsonStringToMap(json);
        return map == null ? new HashMap() : map;
    }

    /** The module's bundle.json as a map, with "fromWhere": 1 for its folder, 2 for the assets. */
    public static HashMap<String, Object> getBundleInfo(Context context, String module) {
        if (TextUtils.isEmpty(module) || context == null) {
            return null;
        }
        // The module's folder wins; the assets are read only when the folder gives no info, so a
        // module with both reports fromWhere 1.
        HashMap<String, Object> info = BundleInfoFormat.parseBundleInfo(context, module, FROM_FILE);
        int fromWhere = FROM_FILE;
        if (info == null) {
            info = BundleInfoFormat.parseBundleInfo(context, module, FROM_ASSET);
            fromWhere = FROM_ASSET;
        }
        if (info != null) {
            info.put("fromWhere", fromWhere);
        }
        return info;
    }

    public static String getModuleVersion(Context context, String module) {
        HashMap<String, Object> info = getBundleInfo(context, module);
        // Missing info or a missing version gives "0.0"; otherwise String.valueOf is used, so a
        // numeric 1.2 becomes "1.2".
        Object version = info == null ? null : info.get("version");
        return version == null ? "0.0" : String.valueOf(version);
    }

    public static boolean jsFileExits(String fileName) {
        return !TextUtils.isEmpty(fileName) && new File(fileName).isFile();
    }

    /** Copies an asset into a folder under its own name. */
    public static boolean copyFileFromAssets(Context context, String assetName, String destDir) {
        if (context == null || TextUtils.isEmpty(destDir)) {
            return false;
        }
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // The asset's name is reused as the file name, so an existing file is overwritten. An
        // asset path with a subfolder needs that subfolder under destDir, or the copy returns
        // false.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, assetName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The video platform's client key from the app's config.json (app.douyin_key), "" when none. */
    public static String parseConfigDouYinKey(Context context) {
        if (context == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Lines are joined without separators, which keeps JSON valid. A missing config.json or
        // bad JSON gives "" through the catch.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("config.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            JSONObject app = new JSONObject(text.toString()).optJSONObject("app");
            return app == null ? "" : app.optString("douyin_key", "");
        } catch (IOException | JSONException e) {
            return "";
        }
    }
}
