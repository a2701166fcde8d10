package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The native module of the photo library of a page, registered under "CameraRoll"; no job here calls its methods.
 */
public class CameraRollModule extends ReactContextBaseJavaModule {
    public CameraRollModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CameraRoll";
    }
}
