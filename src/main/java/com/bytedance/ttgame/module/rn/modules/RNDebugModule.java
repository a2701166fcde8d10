/*
 * Lets JavaScript set and read a debug flag held by RNDebugUtil for the application context; both
 * methods skip answering when the promise is null.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.ttgame.module.rn.utils.RNDebugUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class RNDebugModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "RNDebugModule";

    public RNDebugModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void setRNDebug(boolean isChecked, Promise promise){
        // The flag is handed to RNDebugUtil before resolving, and the promise always resolves
        // true.
        RNDebugUtil.setRNDebug(getReactApplicationContext(),isChecked);
        if(promise!=null){
            promise.resolve(true);
        }
    }
    @ReactMethod
    public void getRNDebug(Promise promise){
        if(promise!=null){
            // Resolves with whatever RNDebugUtil returns for this context.
            promise.resolve(RNDebugUtil.getRNDebug(getReactApplicationContext()));
        }
    }
}
