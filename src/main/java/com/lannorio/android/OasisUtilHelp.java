/*
 * Loads a JSON config asset on first use, caches the parsed object and serves typed lookups from
 * its "class" and "string" sections. Missing keys, wrong value types and parse failures produce
 * empty results or null, never exceptions. initialize must run before the first lookup, because
 * loading needs the application's assets.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.lannorio.Logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OasisUtilHelp {
  /**
   * Set by initialize; until then every config lookup and isUseGPM return empty results.
   */
  private static Application application = null;
  /**
   * Cached parsed config; stays null while loading fails, so the next lookup tries again.
   */
  private static JSONObject nativeConfig = null;

  /**
   * Resolves the application's label resource. Any exception, such as a label given as a literal
   * string so that labelRes is 0, is caught and yields null.
   */
  public synchronized static String getAppName(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(
              context.getPackageName(), 0);
      int labelRes = packageInfo.applicationInfo.labelRes;
      return context.getResources().getString(labelRes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns null when the config is unavailable, the key is absent or its value is not a JSON
   * object.
   */
  public static JSONObject getJsonObjectByName(String name) {
    JSONObject nativeConfig = getNativeClassObj();
    if (nativeConfig == null) {
      return null;
    }
    try {
      if (nativeConfig.has(name)) {
        return nativeConfig.getJSONObject(name);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String[] getConfigClassNameArray(String argname) {
    return getConfigStringArray("class", argname);
  }

  /**
   * Example: {"class":{"analytics_agent_class":["x.A","x.B"]}} with name "class" returns
   * ["x.A","x.B"]. The same key holding a single string returns an empty array.
   */
  public static String[] getConfigStringArray(String name, String key) {
    JSONObject jsonObject = getJsonObjectByName(name);
    if (jsonObject == null) {
      return new String[0];
    }

    try {
      if (jsonObject.has(key)) {
        if (jsonObject.get(key) instanceof JSONArray) {
          JSONArray jsonArray = jsonObject.getJSONArray(key);
          String strArray[] = new String[jsonArray.length()];
          for (int i = 0; i < jsonArray.length(); i++) {
            strArray[i] = jsonArray.optString(i);
          }
          return strArray;
        } else {
          return new String[0];
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return new String[0];
  }

  /**
   * Returns an empty string when the "string" section or the key is missing.
   */
  public static String getConfigString(String key) {
    JSONObject jsonObject = getJsonObjectByName("string");
    if (jsonObject == null) {
      return "";
    }

    try {
      if (jsonObject.has(key)) {
        return jsonObject.getString(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Same lookup as getConfigString, but in the "class" section.
   */
  public static String getConfigClassName(String key) {
    JSONObject jsonObject = getJsonObjectByName("class");
    if (jsonObject == null) {
      return "";
    }

    try {
      if (jsonObject.has(key)) {
        return jsonObject.getString(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static void initialize(Application application) {
    OasisUtilHelp.application = application;
  }

  /**
   * Caches the result only when reading and parsing both succeed. Returns null without caching
   * when initialize has not run or the asset cannot be read or parsed.
   */
  public static JSONObject getNativeClassObj() {
    if (nativeConfig == null) {
      StringBuilder stringBuilder = new StringBuilder();
      try {
        Application app = OasisUtilHelp.application;
        if (app == null) {
          Logger.w("OasisUtilHelp", "thisApp is null");
          return null;
        }
        AssetManager assetMgr = app.getAssets();
        // Try-with-resources closes the asset stream even when reading fails. Lines are joined
        // without separators, which still parses as JSON.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetMgr.open("OasisNativeConfig.json")))) {
          String line;
          while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
          }
        }
        nativeConfig = new JSONObject(stringBuilder.toString());
      } catch (IOException | JSONException e) {
        e.printStackTrace();
      }
    }
    return nativeConfig;
  }

  /**
   * True only when the use_gpm string resource equals "1"; false when initialize has not run.
   */
  public static boolean isUseGPM() {
    Application application = OasisUtilHelp.application;
    if(application != null){
      String gpm = application.getString(R.string.use_gpm);
      Logger.d("OasisUtilHelp", "isUseGPM:" + gpm);
      if(gpm.equals("1")) {
        return true;
      }
    }
    return false;
  }

}
