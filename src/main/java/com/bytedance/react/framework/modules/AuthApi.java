package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The native module of the authorization calls of a page, registered under "AuthApi"; no job here calls its methods.
 */
public class AuthApi extends ReactContextBaseJavaModule {
    public AuthApi(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AuthApi";
    }
}
