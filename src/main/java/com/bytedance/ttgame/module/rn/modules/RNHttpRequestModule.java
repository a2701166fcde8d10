/*
 * Lets JavaScript send HTTP requests through RNHttpRequestUtil. Both bridged methods flatten the
 * data and headers maps into string-to-string maps and keep the whole data object as a JSON string
 * body. They hand everything to the util along with a listener, which resolves the promise with
 * the util's result, or rejects it with "-1" on a failure message and "-2" on an exception. Each
 * request is bracketed by BridgeLogUtil reports under the tag "RNHttpRequestModule-getRequest",
 * using a description string built from the arguments. sendRequestWithTimeout differs only in also
 * passing an extra map.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: Module for react-native, to send native request.
 */
public class RNHttpRequestModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNHttpRequestModule";
    private static final String TAG = "RNHttpRequestModule";

    public RNHttpRequestModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Follows the same flow as sendRequest, but also converts the extra map to a HashMap and
     * passes it to the sendRequest overload that accepts it.
     */
    @ReactMethod
    public void sendRequestWithTimeout(String url, String type, ReadableMap data, ReadableMap headers,
                                       int isUsePostJsonBody, ReadableMap extra, Promise promise) {
        // Description used for logging. The ReadableMap arguments are concatenated through their
        // toString, and the same string is reused in the begin, end and error reports.
        final String dataMap = "url:" + url + "&type:" + type + "&data:" + data + "&header:" + headers
                + "&isJson:" + isUsePostJsonBody;
        BridgeLogUtil.reportBegin(getName() + "-getRequest", dataMap);
        Map<String, String> map = null;
        JSONObject jsonObject = null;
        // data is kept in two forms. map holds each value as text, while jsonObject keeps the
        // typed values for the body string. Numbers from JavaScript arrive as Double, so a value
        // of 5 is stored in map as "5.0".
        if (data != null) {
            map = new HashMap();
            jsonObject = new JSONObject(data.toHashMap());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A key whose value cannot be read is skipped, and the rest of the request still
                // goes ahead.
                try {
                    Object o = jsonObject.get(key);
                    map.put(key, o.toString());
                } catch (JSONException e) {
                    //do nothing
                }
            }
        }

        // Headers are flattened the same way. Null headers stay null instead of becoming an empty
        // map.
        Map<String, String> _headers = null;
        if (headers != null) {
            _headers = new HashMap<>();
            JSONObject json = new JSONObject(headers.toHashMap());
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    Object o = json.get(key);
                    _headers.put(key, o.toString());
                } catch (JSONException e) {
                    //do nothing
                }
            }
        }

        // Defaults to an empty map, so the util never receives null for extra.
        HashMap _extra = new HashMap<>();
        if (extra != null) {
            _extra = extra.toHashMap();
        }

        // When data is null, the body string is "" and map is null.
        RNHttpRequestUtil.sendRequest(url, type, map, _headers,
                jsonObject == null ? "" : jsonObject.toString(), isUsePostJsonBody,
                _extra, new RNHttpRequestUtil.HttpRequestListener() {

                    // The promise is settled before the end report is logged.
                    @Override
                    public void onSuccess(Object retMap) {
                        promise.resolve(retMap);
                        BridgeLogUtil.reportEnd(getName() + "-getRequest", dataMap);
                    }

                    @Override
                    public void onFail(String msg) {
                        promise.reject("-1", msg);
                        BridgeLogUtil.reportError(getName() + "-getRequest", dataMap, msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Exceptions use code "-2", so JavaScript can tell them apart from failure
                        // messages, which use "-1". A null exception is logged with an empty
                        // message.
                        promise.reject("-2", e);
                        BridgeLogUtil.reportError(getName() + "-getRequest", dataMap,
                                e == null ? "" : e.getMessage());
                    }
                });

    }

    /**
     * Same as sendRequestWithTimeout without the extra map. The util overload called here takes no
     * extra argument.
     */
    @ReactMethod
    public void sendRequest(String url, String type, ReadableMap data, ReadableMap headers,
                            int isUsePostJsonBody, Promise promise) {
        final String dataMap = "url:" + url + "&type:" + type + "&data:" + data + "&header:" + headers
                + "&isJson:" + isUsePostJsonBody;
        // Uses the same log tag as sendRequestWithTimeout, so reports from both methods share one
        // name.
        BridgeLogUtil.reportBegin(getName() + "-getRequest", dataMap);
        Map<String, String> map = null;
        JSONObject jsonObject = null;
        if (data != null) {
            map = new HashMap();
            jsonObject = new JSONObject(data.toHashMap());
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    Object o = jsonObject.get(key);
                    map.put(key, o.toString());
                } catch (JSONException e) {
                    //do nothing
                }
            }
        }

        Map<String, String> _headers = null;
        if (headers != null) {
            _headers = new HashMap<>();
            JSONObject json = new JSONObject(headers.toHashMap());
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    Object o = json.get(key);
                    _headers.put(key, o.toString());
                } catch (JSONException e) {
                    //do nothing
                }
            }
        }

        RNHttpRequestUtil.sendRequest(url, type, map, _headers,
                jsonObject == null ? "" : jsonObject.toString(), isUsePostJsonBody, new RNHttpRequestUtil.HttpRequestListener() {

                    @Override
                    public void onSuccess(Object retMap) {
                        promise.resolve(retMap);
                        BridgeLogUtil.reportEnd(getName() + "-getRequest", dataMap);
                    }

                    @Override
                    public void onFail(String msg) {
                        promise.reject("-1", msg);
                        BridgeLogUtil.reportError(getName() + "-getRequest", dataMap, msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        promise.reject("-2", e);
                        BridgeLogUtil.reportError(getName() + "-getRequest", dataMap,
                                e == null ? "" : e.getMessage());
                    }
                });

    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
