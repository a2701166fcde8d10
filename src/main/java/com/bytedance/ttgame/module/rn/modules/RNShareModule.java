/*
 * Bridges share requests from JavaScript to an injected IShareInterface. Each asynchronous method
 * copies the ReadableMap into a HashMap and passes it with the current Activity. It also passes an
 * IRNCallback that settles the JavaScript promise. On success, a HashMap result is converted to a
 * native map before resolving, and any other non-null object is resolved as is. An error rejects
 * with the code and message the interface supplies. The constructor hands the interface this
 * module's name, and shareBehindEnable answers synchronously.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class RNShareModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNShareModule";
    /**
     * Receives every bridged call; the null checks in each method make it reject the promise or
     * return false instead of calling through.
     */
    private IShareInterface mIShareInterface;
    private static final String TAG = "RNShareModule";

    public RNShareModule(@Nonnull ReactApplicationContext reactContext, IShareInterface shareInterface) {
        super(reactContext);

        mIShareInterface = shareInterface;
        // Passes the same name that JavaScript uses to look up this module, so the interface knows
        // which module it serves.
        mIShareInterface.setName(this.getName());
    }

    @Nonnull
    @Override
    public String getName() {
        // React Native registers the module under this name, and JavaScript reaches it as
        // NativeModules.RNShareModule.
        return MODULE_NAME;
    }

    @ReactMethod
    public void share(ReadableMap readableMap, Promise promise) {

        if (mIShareInterface != null && readableMap != null) {
            // toHashMap turns nested maps and arrays into HashMap and ArrayList, the plain Java
            // form the interface takes.
            HashMap map = readableMap.toHashMap();
            // getCurrentActivity can be null when no Activity is attached, and it is passed
            // through unchecked.
            mIShareInterface.share(map, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        if (o instanceof HashMap) {
                            // Maps cross the bridge as WritableMap, so a HashMap result is
                            // converted first; e.g. {code: 0} reaches JavaScript as an object.
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) o);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(o);
                        }
                    }
                }
            });
        } else {
            // Code "-1" marks a missing interface or missing argument map; e.g. calling
            // share(null) from JavaScript ends here.
            promise.reject("-1", "params is null");
        }
    }

    @ReactMethod
    public void getBindCode(Promise promise) {
        if (mIShareInterface != null) {
            // Takes no input, so the callback's result alone decides how the promise is settled.
            mIShareInterface.getBindCode(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        if (o instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) o);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(o);
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void shareContent(ReadableMap readableMap, boolean isRNCopy, Promise promise) {
        if (mIShareInterface != null && readableMap != null) {
            HashMap map = readableMap.toHashMap();
            // isRNCopy is forwarded unchanged alongside the map and the Activity.
            mIShareInterface.shareContent(map, isRNCopy, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        if (o instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) o);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(o);
                        }
                    }
                }
            });
        } else {
            promise.reject("-1", "params is null");
        }
    }

    @ReactMethod
    public void shareBehind(ReadableMap readableMap, Promise promise) {
        if (mIShareInterface != null && readableMap != null) {
            HashMap map = readableMap.toHashMap();
            // Follows the same conversion and settling steps as share, calling the interface's
            // shareBehind instead.
            mIShareInterface.shareBehind(map, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Object o) {
                    if (o != null) {
                        if (o instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) o);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(o);
                        }
                    }
                }
            });
        } else {
            promise.reject("-1", "params is null");
        }
    }

    /**
     * A blocking synchronous method returns its boolean directly to JavaScript, holding the
     * JavaScript thread until the interface answers.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shareBehindEnable() {
        if (mIShareInterface == null) {
            // Without an interface, JavaScript sees the feature as unavailable rather than getting
            // an error.
            return false;
        }
        return mIShareInterface.shareBehindEnable();
    }
}
