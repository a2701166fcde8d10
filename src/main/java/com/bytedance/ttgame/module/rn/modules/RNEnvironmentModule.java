/*
 * Exposes environment queries, such as user info, login state, emulator check and debug options,
 * to JavaScript as promise-returning methods, each delegating to the IEnvironmentInterface given
 * at construction. Every bridged method builds an IRNCallback that rejects the promise with the
 * delegate's error code and message, or resolves it with the delegate's result. A Map result is
 * converted to a native map first, so JavaScript receives an object. The delegate is told the
 * module name when the module is built, and getConstants forwards to it as well.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * description: Module for react-native, to access Environment.
 **/
public class RNEnvironmentModule extends ReactContextBaseJavaModule {

    /**
     * Name under which React Native registers this module; JavaScript reaches it as
     * NativeModules.RNEnvironmentModule.
     */
    private static final String MODULE_NAME = "RNEnvironmentModule";

    /**
     * Delegate that does the real work behind every bridged method and the exported constants;
     * each method checks it for null before calling it.
     */
    @Nullable
    private IEnvironmentInterface mEnvironmentInterface;

    /**
     * Stores the delegate and passes it getName(), so it learns which module it serves.
     * environmentInterface is dereferenced here, so passing null throws rather than leaving the
     * field null.
     */
    public RNEnvironmentModule(@Nonnull ReactApplicationContext reactContext, IEnvironmentInterface environmentInterface) {
        super(reactContext);
        mEnvironmentInterface = environmentInterface;
        environmentInterface.setModuleName(getName());
    }

    /**
     * The promise is settled from the callback, not from this method, so the result can arrive
     * after getUserInfo has returned.
     */
    @ReactMethod
    public void getUserInfo(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.getUserInfo(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    // The cast to Map<String, Object> is unchecked. makeNativeMap turns the map
                    // into a WritableMap, so {"a"=1} reaches JavaScript as the object {a: 1}. Any
                    // other value, including null or a Boolean, goes to resolve unchanged.
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    /**
     * Same callback pattern as getUserInfo: delegate errors reject with its code and message, and
     * Map results become native maps.
     */
    @ReactMethod
    public void getCommonParams(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.getCommonParams(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    /**
     * Same callback pattern; a Map holding role and server fields arrives in JavaScript as an
     * object, and any other result is passed as is.
     */
    @ReactMethod
    public void getGameRoleAndServer(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.getGameRoleAndServer(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    /**
     * Same callback pattern; a non-Map result such as a Boolean is resolved directly.
     */
    @ReactMethod
    public void isLogin(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.isLogin(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    /**
     * Same callback pattern as the other queries.
     */
    @ReactMethod
    public void getEnv(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.getEnv(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void showDebugOption(Promise promise) {
        if (mEnvironmentInterface != null) {
            // Unlike the other queries, the delegate also receives the current Activity and the
            // application context. React Native returns null for the Activity when none is
            // attached, so the delegate must handle that case.
            mEnvironmentInterface.showDebugOption(getCurrentActivity(), getReactApplicationContext(), new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    /**
     * Same callback pattern; the result is resolved directly unless it is a Map.
     */
    @ReactMethod
    public void isEmulator(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.isEmulator(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    /**
     * Same callback pattern; the delegate's error code and message are passed to reject unchanged.
     */
    @ReactMethod
    public void getSecretUid(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.getSecretUid(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * React Native reads these constants to expose them as properties of the JavaScript module.
     * Without a delegate, an empty map is exported instead of null.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        if (mEnvironmentInterface != null) {
            return mEnvironmentInterface.getConstants();
        }

        return new HashMap<>();
    }

    /**
     * Same callback pattern as the other queries.
     */
    @ReactMethod
    public void getCommonInfo(Promise promise) {
        if (mEnvironmentInterface != null) {
            mEnvironmentInterface.getCommonInfo(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    promise.reject(errorCode, errorMessage);
                }

                @Override
                public void onSuccess(@Nullable Object result) {
                    if (result instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map<String, Object>) result));
                    } else {
                        promise.resolve(result);
                    }
                }
            });
        }
    }
}
