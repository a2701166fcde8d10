/*
 * Looks up component versions from metadata bundled in the app's assets, loading it on first
 * query. ensureLoaded probes whether the asset "gsdk.json" opens. If it does, components come from
 * dsl.components in that file, keyed by native name. Otherwise they come from the componentSpec=
 * line of "g/gsdk_basic_info.txt", keyed by JSON key. Double-checked locking on the volatile
 * loaded flag lets concurrent callers trigger only one load. A load that finds nothing still sets
 * the flag, so it is not retried, and lookups return "".
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.res.AssetManager;

import com.bytedance.ttgame.module.common.ComponentInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class ComponentInfoLoader {

    private static final String TAG = "ComponentInfo";

    /**
     * Keeps the application context rather than the one passed in, so the loader does not hold a
     * shorter-lived context.
     */
    private Context appContext;
    private String platform = "";
    private final ConcurrentHashMap<String, ComponentInfo> componentCache = new ConcurrentHashMap<>(32);
    /**
     * Volatile, so a caller taking the unlocked fast path sees the filled cache once this reads
     * true.
     */
    private volatile boolean loaded = false;

    public ComponentInfoLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * An unknown name, or any name after a load that found nothing, logs a warning and returns "".
     */
    public String getComponentVersion(String componentName) {
        ensureLoaded();
        ComponentInfo componentInfo = componentCache.get(componentName);
        if (componentInfo != null) {
            return componentInfo.getVersion();
        }
        Timber.tag(TAG).w("get component(%s) version, but doesn't cache.", componentName);
        return "";
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (this) {
            // Re-checked inside the lock, so a thread that waited while another thread loaded does
            // not load again.
            if (!loaded) {
                AssetManager assetManager = appContext.getAssets();
                InputStream is = null;
                // The asset is opened only to test that it exists and is closed at once in
                // finally. The reference stays non-null after closing, so the check below still
                // means the open succeeded.
                try {
                    is = assetManager.open("gsdk.json");
                } catch (IOException e) {
                    e.printStackTrace();
                    is = null;
                } finally {
                    closeQuietly(is);
                }
                if (is != null) {
                    platform = "unity";
                    loadUnityComponents();
                } else {
                    loadAndroidComponents();
                    platform = "android";
                }
                // Set even when loading cached nothing, so a missing or empty asset is not read
                // again.
                loaded = true;
            }
        }
    }

    private void loadUnityComponents() {
        AssetManager assetManager = appContext.getAssets();
        Gson gson = new Gson();
        JsonObject json;
        InputStream is = null;
        try {
            is = assetManager.open("gsdk.json");
            // Malformed JSON makes Gson throw an unchecked exception that this catch does not
            // handle. It propagates out of ensureLoaded with loaded still false.
            json = gson.fromJson(new BufferedReader(new InputStreamReader(is)), JsonObject.class);
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        } finally {
            closeQuietly(is);
        }
        // A missing file, a failed parse or a missing "dsl" object leaves the cache empty.
        if (json == null || !json.has("dsl")) {
            Timber.tag(TAG).w("init component info for platform unity, but json = null or dsl = null.");
            return;
        }
        JsonObject dsl = json.getAsJsonObject("dsl");
        if (dsl.has("components")) {
            // The anonymous TypeToken subclass keeps the generic List<ComponentInfo> type that
            // Gson needs for the element class.
            Type type = new TypeToken<List<ComponentInfo>>() {
            }.getType();
            List<ComponentInfo> componentList = gson.fromJson(dsl.getAsJsonArray("components"), type);
            for (ComponentInfo componentInfo : componentList) {
                // Components sharing a native name overwrite each other, so the last one in the
                // array wins.
                componentCache.put(componentInfo.getNativeName(), componentInfo);
            }
        } else {
            Timber.tag(TAG).w("init component info for platform unity, but dsl.components = null.");
        }

    }

    private void loadAndroidComponents() {
        AssetManager assetManager = appContext.getAssets();
        Gson gson = new Gson();
        JsonObject json;
        BufferedReader reader = null;
        try {
            InputStream is = assetManager.open("g/gsdk_basic_info.txt");
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            json = null;
            while ((line = reader.readLine()) != null) {
                // Only the first componentSpec line is used; the loop stops there.
                if (line.startsWith("componentSpec=")) {
                    // Cuts at the first "=", which is the one in the prefix, so "=" inside the
                    // JSON survives. For example, componentSpec={"a":{"version":"1.0"}} yields
                    // {"a":{"version":"1.0"}}.
                    String componentSpecJson = line.substring(line.indexOf("=") + 1);
                    json = gson.fromJson(componentSpecJson, JsonObject.class);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        } finally {
            closeQuietly(reader);
        }
        if (json == null) {
            Timber.tag(TAG).w("init component info for platform android, but json = null.");
            return;
        }

        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String name = entry.getKey();
            // A non-object value, or an object without "version", is still cached with version "".
            JsonObject jsonObject = entry.getValue().isJsonObject() ? (JsonObject) entry.getValue() : null;
            String version = jsonObject != null && jsonObject.has("version") ? jsonObject.get("version").getAsString() : "";
            ComponentInfo componentInfo = new ComponentInfo("", name, version);
            componentCache.put(name, componentInfo);
        }
    }

    /**
     * Closes the stream when it is non-null and only prints an IOException, so callers in finally
     * blocks never see it thrown.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
