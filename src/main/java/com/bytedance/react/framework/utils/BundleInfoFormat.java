/*
 * Reads a bundle's bundle.json, either from the app assets at react/<name>/bundle.json or from the
 * folder RNConfig gives for the bundle, and returns it as a BRNBundleInfo through Gson or as a
 * HashMap through JsonMapUtils. parseBundleInfotoGson picks the location and checks that it
 * exists, getJson reads the text, and the two public parsers convert it. A missing module path, a
 * missing file or an unreadable file makes both parsers return null.
 */
package com.bytedance.react.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNLoaderManager;
import com.bytedance.react.framework.model.BRNBundleInfo;
import com.bytedance.ttgame.engine.utils.JsonMapUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleInfoFormat {

    public static BRNBundleInfo getPluginVersion(Context context, String bundleName, boolean isFromAsset) {
        String bundleInfoGson = parseBundleInfotoGson(context, bundleName, isFromAsset);
        // Null or empty text means the file was absent or could not be read, so null is returned
        // instead of passing an empty string to Gson.
        if (TextUtils.isEmpty(bundleInfoGson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(bundleInfoGson, BRNBundleInfo.class);
    }

    public static String parseBundleInfotoGson(Context context, String bundleName, boolean isFromAsset) {
        String jsonPath = "";
        boolean isExist = false;
        // In asset mode, existence is checked through BRNLoaderManager rather than File, because
        // asset paths are not files on disk.
        if (isFromAsset) {
            jsonPath = "react" +
                    File.separator + bundleName + File.separator + "bundle.json";
            isExist = BRNLoaderManager.checkAssetBundleVersionExist(context, bundleName);
        } else {
            String module = RNConfig.getModulePath(bundleName);
            if (TextUtils.isEmpty(module)) {
                return null;
            }
            jsonPath = module + File.separator + "bundle.json";
            isExist = new File(jsonPath).exists();
        }
        if (!isExist) {
            return null;
        }
        // Returns the raw JSON text, or an empty string if reading fails.
        return BundleInfoFormat.getJson(context, jsonPath, isFromAsset);
    }

    public static HashMap<String, Object> parseBundleInfo(Context context, String bundleName, int buundleSource) {
        // 2 means the bundle is loaded from assets
        boolean isFromAsset = (buundleSource == 2);
        String bundleJson = parseBundleInfotoGson(context, bundleName, isFromAsset);
        if (TextUtils.isEmpty(bundleJson)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(bundleJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON leaves jsonObject null, so null is returned; if the map conversion fails,
        // null is returned as well.
        if (jsonObject == null) {
            return null;
        }
        HashMap<String, Object> map = null;
        try {
            map = JsonMapUtils.jsonObjectToMap(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String getJson(Context context, String jsonPath, boolean isFromAsset) {
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String line;
            if (isFromAsset) {
                AssetManager assetManager = context.getAssets();
                bufferedReader = new BufferedReader(
                        new InputStreamReader(assetManager.open(jsonPath)));
            } else {
                File jsonFile = new File(jsonPath);
                FileInputStream fis = new FileInputStream(jsonFile);
                bufferedReader = new BufferedReader(new InputStreamReader(fis));
            }
            // Lines are appended without their line breaks, so the result is the file text with
            // newlines removed; an IOException partway through returns whatever was read so far.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed here for both the asset source and the file source.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
