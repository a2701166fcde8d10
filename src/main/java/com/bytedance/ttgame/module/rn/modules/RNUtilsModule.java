/*
 * Exposes native utility operations to React Native JavaScript under the name returned by getName,
 * and delegates each one to the IUtilsInterface given at construction. Each bridged method passes
 * its arguments, converted where needed, to the matching interface method together with an
 * IRNCallback. Except in openWebView, which ignores both outcomes, that callback settles the JS
 * promise. onSuccess resolves it, turning a HashMap, and in getCommonRiskInfo also a Bundle, into
 * a WritableNativeMap. onError rejects it. The interface reference is the only shared state; it is
 * set once in the constructor, which also hands the module name to it.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.os.Bundle;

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

/**
 * Extending ReactContextBaseJavaModule gives the methods getCurrentActivity, which is read each
 * time JS calls them, so Activity-dependent calls get whichever Activity is current at that
 * moment, possibly null.
 */
public class RNUtilsModule extends ReactContextBaseJavaModule{
    /**
     * The name JS uses to reach this module through NativeModules; getName returns it and the
     * constructor forwards it to the interface, so changing it changes the JS-side name as well.
     */
    private static final String MODULE_NAME = "RNUtilsModule";
    private static final String TAG = MODULE_NAME;

    /**
     * Set only in the constructor and read by every bridged method, each of which skips its work
     * when this is null.
     */
    private IUtilsInterface mIUtilsInterface;

    public RNUtilsModule(@Nonnull ReactApplicationContext reactContext, IUtilsInterface iUtilsInterface) {
        super(reactContext);
        mIUtilsInterface = iUtilsInterface;
        // getName reads only a static constant, so calling it here inside the constructor already
        // yields the final module name.
        iUtilsInterface.setName(getName());
    }

    /**
     * Because the last parameter is a Promise, the bridge exposes this method to JS as returning a
     * Promise, which is settled later from the callback rather than by this method's return.
     */
    @ReactMethod
    public void toast(String parameter, final Promise promise) {

        if (mIUtilsInterface != null) {
            // The Activity is captured at call time; it may be null when none is attached, and it
            // is passed to the implementation as is.
            mIUtilsInterface.toast(parameter, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    // A null result resolves the promise with null, so the JS
                    // caller does not keep waiting.
                    if (result == null) {
                        promise.resolve(null);
                    }
                    // Only a HashMap is converted; a map of another class or any other object goes
                    // to resolve unchanged, so it has to be a type the bridge can carry, such as a
                    // String, Boolean or number.
                    if (result != null) {
                        if (result instanceof HashMap) {
                            // For example, a HashMap holding "code" -> 0 becomes a
                            // WritableNativeMap, and the JS caller receives the object {code: 0}.
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // On the JS side the returned promise rejects with an Error whose code
                    // property is errorCode and whose message is errorMessage.
                    promise.reject(errorCode, errorMessage);
                }
            });

        }
    }

    @ReactMethod
    public void aesEncrypt(String parameter, final Promise promise) {
        if (mIUtilsInterface != null) {
            // No Activity is passed here; the parameter string is forwarded untouched, and the
            // result reaches JS in whatever form the implementation reports it.
            mIUtilsInterface.aesEncrypt(parameter, new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void aesDecrypt(String parameter, final Promise promise) {
        if (mIUtilsInterface != null) {
            // Mirrors aesEncrypt: same forwarding of the string and the same result conversion,
            // only the interface method differs.
            mIUtilsInterface.aesDecrypt(parameter, new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void clearFrescoMemory(final Promise promise) {
        if (mIUtilsInterface != null) {
            // Takes no input from JS; the promise settles only when the implementation calls back.
            mIUtilsInterface.clearFrescoMemory(new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void sendMessageToUnity(String messageName, ReadableMap parameters, String serialId, final Promise promise) {
        if (mIUtilsInterface != null) {
            // Starting from an empty map means the implementation always receives a non-null map,
            // even when JS passes null for parameters.
            HashMap<String, Object> data = new HashMap<>();
            if (parameters != null) {
                // toHashMap also converts nested ReadableMaps and ReadableArrays into HashMaps and
                // ArrayLists, so the implementation sees only plain Java values.
                data = parameters.toHashMap();
            }
            // messageName and serialId are forwarded without any check and may be null.
            mIUtilsInterface.sendMessageToUnity(messageName, data, serialId, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void openWebView(ReadableMap map) {
        // There is no Promise parameter, so JS gets no result; a null map skips the call entirely.
        if (mIUtilsInterface != null && map != null) {
            HashMap<String, Object> data = map.toHashMap();
            // Both callback methods are empty, so success and error reports from the
            // implementation are dropped.
            mIUtilsInterface.openWebView(data, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });

        }
    }

    @ReactMethod
    public void openAccountManagementPanel(final Promise promise ) {
        if (mIUtilsInterface != null) {
            // Only the current Activity is passed; the promise settles when the implementation
            // reports back through the callback.
            mIUtilsInterface.openAccountManagementPanel(getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void openUrl(String url, final Promise promise) {
        if (mIUtilsInterface != null) {
            // url is passed on without any check here.
            mIUtilsInterface.openUrl(url,getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void jumpPage(ReadableMap map, final Promise promise) {
        // Unlike sendMessageToUnity, a null map skips the call instead of sending an empty map.
        if (mIUtilsInterface != null && map != null) {
            HashMap<String, Object> data = map.toHashMap();
            mIUtilsInterface.jumpPage(data, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void checkBundlePackages(final Promise promise) {
        if (mIUtilsInterface != null) {
            // Takes no input; the outcome comes back only through the callback, converted like the
            // other methods' results.
            mIUtilsInterface.checkBundlePackages( new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void getDeviceLevel(final Promise promise) {
        if (mIUtilsInterface != null) {
            // Same shape as checkBundlePackages: no arguments, and a HashMap result reaches JS as
            // an object.
            mIUtilsInterface.getDeviceLevel( new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @ReactMethod
    public void getCommonRiskInfo(final Promise promise) {
        if (mIUtilsInterface != null) {
            mIUtilsInterface.getCommonRiskInfo( new IRNCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        promise.resolve(null);
                    }
                    if (result != null) {
                        if (result instanceof HashMap) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Map) result);
                            promise.resolve(resultMap);
                        } else if(result instanceof Bundle) {
                            WritableNativeMap resultMap = Arguments.makeNativeMap((Bundle) result);
                            promise.resolve(resultMap);
                        } else {
                            promise.resolve(result);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }
            });
        }
    }

    @Nonnull
    @Override
    public String getName() {
        // The bridge uses this value as the module's key, so it must match the name JS code looks
        // up, and the constructor also passes it to the interface.
        return MODULE_NAME;
    }
}
