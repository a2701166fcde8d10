/*
 * Completes API calls started from native code once JavaScript has results. JavaScript calls
 * callApiCallback with the callback id it received, and the result map is passed to
 * DynamicApiManager. CallAPI declares the JavaScript-side invoke method, which takes a method
 * name, params and that callbackId.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import gsdk.impl.dynamic.DEFAULT.DynamicApiManager;

import java.util.HashMap;

/**
 * @description : 动态模块API管理类。
 */

@ReactModule(name = RNBaseAPIModule.name)
public class RNBaseAPIModule extends ReactContextBaseJavaModule {
    public static final String name = "GMDApiManagerBridge";

    public RNBaseAPIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    /**
     * @name: callApiCallback
     * @method 收到callback的回调
     * @param: method      方法名
     * @param: callbackId  回调id
     * @param: result      API调用返回的结果
     * @param: errorInfo   错误信息
     */
    public void callApiCallback(String method, int callbackId, ReadableMap result, String errorInfo, Promise promise) {
        // A null result is passed on as an empty map. The promise resolves "1" when the manager
        // accepts the id and rejects "0" otherwise; method and errorInfo are not read.
        HashMap<String, Object> paramsMap = result != null ? result.toHashMap() : new HashMap<String, Object>();
        if (DynamicApiManager.getInstance().completeCallback(callbackId, paramsMap)) {
            promise.resolve("1");
        } else {
            promise.reject("0");
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public interface CallAPI extends JavaScriptModule {
        void invoke(final String method, final ReadableMap params, final int callbackId);
    }

}
