/*
 * Forwards analytics events and monitoring data from JavaScript to BRNManager. Each ReadableMap
 * argument is converted to a HashMap and then to a JSONObject. The promise resolves with true when
 * the BRNManager call returns, and is rejected with code "-1" if that call throws.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

import org.json.JSONObject;

/**
 * description: Module for react-native, to send event and monitor.
 */
public class RNEventModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNEventModule";
    private static final String TAG = "RNEventModule";

    public RNEventModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void trackEvent(String eventName, ReadableMap paramsMap, Promise promise) {
        // A missing params map is rejected up front with code "-1" instead of being sent as an
        // empty object, unlike the maps in monitorEvent.
        if (paramsMap == null) {
            promise.reject("-1", "params is null");
            return;
        }

        JSONObject params = new JSONObject(paramsMap.toHashMap());
        try {
            BRNManager.newInstance().sendLog(false, eventName, params);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "trackEvent fail");
        }
    }

    @ReactMethod
    public void monitorEvent(String serviceName, ReadableMap categoryMap,
                             ReadableMap metricMap, ReadableMap extraMap, Promise promise) {
        // Null maps become empty JSONObjects, so reportMonitor receives non-null category, metric
        // and extra objects in every case.
        JSONObject category = categoryMap != null ? new JSONObject(categoryMap.toHashMap()) : new JSONObject();
        JSONObject metric = metricMap != null ? new JSONObject(metricMap.toHashMap()) : new JSONObject();
        JSONObject extra = extraMap != null ? new JSONObject(extraMap.toHashMap()) : new JSONObject();
        try {
            BRNManager.newInstance().reportMonitor(serviceName, category, metric, extra);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "monitorEvent fail");
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
