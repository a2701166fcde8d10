package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The native module of the downloads of a page, registered under "DownloadManager"; no job here calls its methods.
 */
public class DownloadManagerModule extends ReactContextBaseJavaModule {
    public DownloadManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DownloadManager";
    }
}
