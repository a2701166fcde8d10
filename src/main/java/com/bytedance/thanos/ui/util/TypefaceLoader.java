/*
 * Resolves a font from a string resource name, a string resource id or an asset path, loads it
 * from the app's assets, and caches it by path for the life of the process.
 */
package com.bytedance.thanos.ui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * getIdentifier returns 0 for an unknown name, which loadTypefaceById turns into null.
   */
  public static Typeface loadTypefaceByName(Context context, String string) {
    Resources resources = context.getResources();
    if (resources == null) {
      return null;
    }
    int id = resources.getIdentifier(string, "string", context.getPackageName());
    return loadTypefaceById(context, id);
  }

  /**
   * Ids of zero or below are rejected; the string resource's value is used as the asset path.
   */
  public static Typeface loadTypefaceById(Context context, int n) {
    if (n <= 0) {
      return null;
    }
    Resources resources = context.getResources();
    if (resources == null) {
      return null;
    }
    String string = resources.getString(n);
    return loadAssetTypeface(context, string);
  }

  public static Typeface loadAssetTypeface(Context context, String string) {
    if (TextUtils.isEmpty(string)) {
      return null;
    } else {
      // The .ttf suffix is added when absent, so fonts/bold and fonts/bold.ttf share one cache
      // entry.
      String assetPath = string.endsWith(".ttf") ? string : string + ".ttf";
      // The lookup and the load happen under one lock, so each path is loaded successfully at most
      // once.
      synchronized (typefaceCache) {
        if (typefaceCache.containsKey(assetPath)) {
          return typefaceCache.get(assetPath);
        } else {
          AssetManager assetManager = context.getApplicationContext().getAssets();
          Typeface typeface = null;
          if (assetManager == null) {
            return null;
          }
          try {
            typeface = Typeface.createFromAsset(assetManager, assetPath);
            // Only successful loads are cached, so a missing font is tried again on each call.
            if (typeface != null) {
              typefaceCache.put(assetPath, typeface);
            }
          } catch (Throwable error) {
            LogUtils2.error("typeface not found", error);
          }
          return typeface;
        }
      }
    }
  }

  private static final String LOG_TAG = "thanos-common";
  private static final Map<String, Typeface> typefaceCache = new HashMap();
}
