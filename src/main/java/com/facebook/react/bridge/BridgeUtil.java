package com.facebook.react.bridge;

import android.content.Context;

/**
 * Loads a business bundle into a running instance, after its common bundle.
 */
public class BridgeUtil {
    public static void loadScriptFromAsset(Context context, CatalystInstance instance, String assetPath, boolean loadSynchronously) {
        instance.loadScriptFromAssets(context.getAssets(), "assets://" + assetPath, loadSynchronously);
    }

    public static void loadScriptFromFile(String fileName, CatalystInstance instance, String sourceURL, boolean loadSynchronously) {
        instance.loadScriptFromFile(fileName, sourceURL, loadSynchronously);
    }
}
