/*
 * Finds a bundle's bundle.json, either in the app's assets or in a downloaded channel directory,
 * reads it as text and turns it into a map. loadBundleInfo maps its type argument to the asset or
 * disk source and calls loadBundleJson. That method checks that the file exists before handing the
 * path to readFileContent, and the parsed JSONObject is then converted by
 * RnDynamicManager.jsonToMap. Each failure along the way, from a missing file to unparsable JSON,
 * ends in a null return rather than an exception. Each method first asks PatchProxy for a result
 * and, if it gets one, returns it instead of running its own body.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断bundleJson文件是否存在，存在则读取其内容
     */
    public static String loadBundleJson(Context context, String bundleName, boolean isAsset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundleName, new Byte(isAsset ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "96e9d89af5809a358d9202aa73dd143c");
        if (result != null) {
            return (String) result.result;
        }
        String bundleJsonPath = null;
        boolean bundleJsonPathExists = false;
        // Asset paths are relative to the assets root: bundleName home gives
        // react/home/bundle.json. Whether that asset exists is decided by RnDynamicManager, not by
        // opening it here.
        if (isAsset) {
            bundleJsonPath = "react" + File.separator + bundleName + File.separator + "bundle.json";
            bundleJsonPathExists = RnDynamicManager.getInstance().hasAssetBundleJson(context, bundleName);
        } else {
            String channelPath = GeckoPathHelper.getChannelPath(bundleName);
            // getChannelPath returns "" rather than null when no directory is found, so an empty
            // check is enough here.
            if (TextUtils.isEmpty(channelPath)) {
                return null;
            }
            // For a channel directory D this is D/bundle.json, and its existence is checked on
            // disk before reading.
            bundleJsonPath = channelPath + File.separator + "bundle.json";
            bundleJsonPathExists = new File(bundleJsonPath).exists();
        }
        if (!bundleJsonPathExists) {
            return null;
        }
        return readFileContent(context, bundleJsonPath, isAsset);
    }

    public static HashMap<String, Object> loadBundleInfo(Context context, String bundleName, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundleName, new Integer(type)}, null,
                changeQuickRedirect, true, "3ac1b88cc70d4f494558f1a6164960a4");
        if (result != null) {
            return (HashMap) result.result;
        }
        // type 为 2 时从 assets 读取
        String json = loadBundleJson(context, bundleName, type == 2);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A parse error leaves jsonObject null, so malformed JSON also yields null rather than a
        // partial map.
        if (jsonObject == null) {
            return null;
        } else {
            try {
                return RnDynamicManager.jsonToMap(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 读取文件内容
     */
    public static String readFileContent(Context context, String assetOrPath, boolean isAsset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, assetOrPath, new Byte(isAsset ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, "4ce622bd2205ad508eec6b40703e2a81");
        if (result != null) {
            return (String) result.result;
        }
        // On an IOException, including a missing asset or file, the text read so far is returned,
        // possibly an empty string, never null.
        StringBuilder builder = new StringBuilder();

        BufferedReader reader = null;
        try {
            if (isAsset) {
                AssetManager assetManager = context.getAssets();
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                reader = new BufferedReader(new InputStreamReader(assetManager.open(assetOrPath)));
            } else {
                File bundleJsonFile = new File(assetOrPath);
                FileInputStream fis = new FileInputStream(bundleJsonFile);
                reader = new BufferedReader(new InputStreamReader(fis));
            }
            String line;
            // readLine strips line terminators, so lines are concatenated with no separator
            // between them; for JSON text this does not change the parsed result.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null only when opening the source failed; closing the BufferedReader
            // also closes the stream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
