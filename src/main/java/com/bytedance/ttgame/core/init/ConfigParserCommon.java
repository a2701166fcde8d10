/*
 * Reads config.json from the app assets once and turns it into a cached Config. The document's
 * "app" object becomes an SdkConfig, with a raw JSONObject copy, and its "channel" object becomes
 * a string-keyed map. updateSDKConfig merges primitive values from a map into that same "app"
 * object and rebuilds sdkConfig, so later merges build on earlier ones. If it runs before
 * parseConfig, it starts from an empty object. Errors are printed rather than thrown, which can
 * leave a partly filled Config.
 */
package com.bytedance.ttgame.core.init;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全局公共配置解析
 */
public final class ConfigParserCommon {
    private static final String CONFIG_FILE_NAME = "config.json";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One Gson instance shared by all ConfigParserCommon objects for both parse paths.
     */
    private static Gson sGson = new Gson();

    /**
     * The "app" object of the asset file; updateSDKConfig also writes merged values into it.
     */
    private JsonObject mSdkJson;
    private JsonObject mConfigJson;
    /**
     * Once set, parseConfig returns this object without reading the asset again.
     */
    private Config config;

    public class Config {
        public SdkConfig sdkConfig;
        public Map<String, Object> channelConfig;
    }

    public Config parseConfig(Context context) {
        // When the proxy hook returns a result, that result is returned and the body is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "24574a4f82175789498136bb2d8b0397");
        if (proxy != null) {
            return (Config) proxy.result;
        }
        if (config != null) {
            return config;
        }
        // Assigned before parsing, so a failed parse still caches this partial Config and later
        // calls do not retry.
        config = new Config();
        try {
            parseConfigJsonFile(context);

            if (mSdkJson != null) {
                config.sdkConfig = sGson.fromJson(mSdkJson, SdkConfig.class);
                // Re-serialises the Gson tree into org.json so the complete "app" JSON travels
                // alongside the typed fields.
                config.sdkConfig.rawConfig = new JSONObject(mSdkJson.toString());
            }
            if (mConfigJson != null) {
                // A missing "channel" key gives null here, and Gson then yields a null
                // channelConfig; a non-object value throws and is caught below.
                JsonObject channelJsonObject = mConfigJson.getAsJsonObject("channel");
                Type channelConfigType = new TypeToken<Map<String, Object>>() {
                }.getType();
                // Gson's default Object mapping turns JSON numbers into Double, so a channel value
                // of 3 arrives as 3.0.
                config.channelConfig = sGson.fromJson(channelJsonObject, channelConfigType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    private void parseConfigJsonFile(Context context) throws IOException {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "85062aa888ec7bc5b85577f762f0df86") != null) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(CONFIG_FILE_NAME);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            // A top-level array or primitive fails this cast, and parseConfig's catch absorbs the
            // exception.
            mConfigJson = (JsonObject) new JsonParser().parse(json);
            // Null when the file has no "app" key, in which case parseConfig leaves sdkConfig
            // null.
            mSdkJson = mConfigJson.getAsJsonObject("app");
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新SDK的配置
     */
    public void updateSDKConfig(Config config, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{config, map}, this, changeQuickRedirect, false, "1ab5aeaf08bd910a445ea420fb957382") != null) {
            return;
        }
        // A null or empty map changes nothing, and sdkConfig is not rebuilt.
        if (null == map || map.isEmpty()) {
            return;
        }
        if (null == mSdkJson) {
            mSdkJson = new JsonObject();
        }
        try {
            // Only String, Number, Boolean and Character values are merged; other values are
            // skipped. addProperty overwrites an existing key, so {"k": 2} replaces an asset value
            // of 1 for "k". The lookup uses the key's string form.
            for (Object key : map.keySet()) {
                if (!TextUtils.isEmpty(key.toString())) {
                    Object object = map.get(key.toString());
                    if (object instanceof String) {
                        mSdkJson.addProperty(key.toString(), (String) object);
                    } else if (object instanceof Number) {
                        mSdkJson.addProperty(key.toString(), (Number) object);
                    } else if (object instanceof Boolean) {
                        mSdkJson.addProperty(key.toString(), (Boolean) object);
                    } else if (object instanceof Character) {
                        mSdkJson.addProperty(key.toString(), (Character) object);
                    }
                }
            }
            // Writes into the passed config, not the cached field; a null config throws here and
            // the exception is printed.
            config.sdkConfig = sGson.fromJson(mSdkJson, SdkConfig.class);
            config.sdkConfig.rawConfig = new JSONObject(mSdkJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
