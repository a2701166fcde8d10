/*
 * Forwards analytics calls to the RocketCn SDK's IRocketCnApi component, converting the JSON
 * strings this agent receives into JSONObject arguments first. reportEvent unpacks an envelope
 * into an event name and its params. monitorEvent substitutes empty objects for missing parts.
 * isEmulator adapts the SDK's asynchronous callback to an EmulatorListener. Launch reporting
 * either passes the current activity from ActivityManager or sends a caller-built payload under a
 * fixed event name. onApplicationCreate stores the Application in a static field.
 */
package com.lannorio.rocketcn;

import android.app.Application;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.analytics.EmulatorListener;
import com.lannorio.android.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNAnalyticsAgent extends AnalyticsAgent {
    private static final String TAG = "RocketCNAnalyticsAgent";
    private static Application thisApp = null;

    @Override
    public void reportEvent(String event) {
        try {
            Logger.i(TAG, "reportEvent: " + event);
            // The input must be an envelope such as {"event":"login","params":{"k":1}}, which
            // sends event "login" with params {"k":1}; a missing key, a wrong type or bad JSON
            // throws JSONException, so nothing is sent.
            JSONObject jsonObject = new JSONObject(event);

            String eventStr = jsonObject.getString("event");
            Logger.i(TAG, "reportEvent: event: " + eventStr);

            jsonObject.remove("event");

            JSONObject params = jsonObject.getJSONObject("params");

            RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent(eventStr, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void monitorEvent(String serviceName, String categoryData, String metricData, String logExtra) {
        Logger.i(TAG, "monitorEvent: serviceName: " + serviceName + ", category: " + categoryData + ", metric: " + metricData + "extraLog: " + logExtra);

        // 表示没有参数时传入空的json
        categoryData = (categoryData != null && !categoryData.isEmpty()) ? categoryData : "{}";
        // Null or empty parts become "{}", so the JSONObject constructors below get a valid empty
        // object; for example, a null metricData is sent as an empty metric object.
        metricData = (metricData != null && !metricData.isEmpty()) ? metricData : "{}";
        logExtra = (logExtra != null && !logExtra.isEmpty()) ? logExtra : "{}";

        // Any exception here, from malformed JSON or from the SDK call, is only logged, and the
        // monitor event is dropped.
        try {
            JSONObject categoryJobject = new JSONObject(categoryData);
            JSONObject metricJobject = new JSONObject(metricData);
            JSONObject logJobject = new JSONObject(logExtra);
            RocketCn.getInstance().getComponent(IRocketCnApi.class).monitorEvent(serviceName, categoryJobject, metricJobject, logJobject);
        } catch (Exception e) {
            Logger.e(TAG, "monitorEvent has an exception: " + e);
        }
    }

    @Override
    public void isEmulator(final EmulatorListener listener) {
        Logger.i(TAG, "isEmulator");
        RocketCn.getInstance().isEmulator(new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, String s) {
                Logger.d(TAG, "isEmulator, onSuccess, is emulator? " + aBoolean + " type is " + s);
                // The first argument true marks that the check finished, the second carries the
                // SDK's verdict, and s is the type string the SDK reports.
                listener.onEmulatorResult(true, aBoolean, s);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                String s = new Gson().toJson(gsdkError);
                Logger.d(TAG, "isEmulator, onFailed = " + s);
                // On failure the verdict is always false, and the third argument holds the
                // GSDKError serialized by Gson instead of a type string.
                listener.onEmulatorResult(false, false, s);
            }
        });
    }

    @Override
    public void onApplicationCreate(Application application) {
        // The field is static, so one Application is shared by every instance of this agent.
        thisApp = application;
    }

    @Override
    public void onLaunchEvent() {
        Logger.i(TAG, "On Launch Event");
        RocketCn.getInstance().getComponent(IRocketCnApi.class).onLaunchEvent(ActivityManager.getActivity());
    }

    @Override
    public void customizeLaunchEvent(String msg) {
        try {
            // The whole parsed object becomes the params of the fixed event "mgame_launch_log"; if
            // msg is not a JSON object, only a stack trace is printed.
            JSONObject jsonObject = new JSONObject(msg);
            Logger.i(TAG, "Customize Launch Event msg is :" + jsonObject);
            RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent("mgame_launch_log", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
