/*
 * Times one create-order attempt for a given product and SDK open id and reports how it ended as
 * monitor events. A caller starts the clock with beginMonitorCreateOrder, then calls
 * monitorCreateOrderSuccess or monitorCreateOrderFail. Each of these stops the clock and builds
 * service, metric and extra JSON objects. The extra object is wrapped under an "extra" key, and
 * every event goes to two reporting sinks.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import android.os.SystemClock;

import com.bytedance.framwork.core.monitor.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderMonitor {

    private static final String SERVICE_CREATE_ORDER_STATUS_ALL = "gsdk_union_create_order_status_all";
    private static final String SERVICE_CREATE_ORDER_STATUS_ERROR = "gsdk_union_create_order_status_error";

    /**
     * Start time on the uptime clock; 0 means no attempt is being timed.
     */
    private long mBeginCreateOrderMills = 0;
    private String mProductId;
    private String mSdkOpenId;

    public CreateOrderMonitor(String productId, String sdkOpenId) {
        mProductId = productId;
        mSdkOpenId = sdkOpenId;
    }

    public void beginMonitorCreateOrder() {
        mBeginCreateOrderMills = SystemClock.uptimeMillis();
    }

    /**
     * Returns the elapsed uptime in millis and resets the start to 0. For example, begun at 1000
     * and ended at 1350 gives 350; without a prior begin, or on a second call, it gives 0.
     */
    public long endMonitorCreateOrder() {
        long duration = 0;
        if (mBeginCreateOrderMills > 0) {
            duration = SystemClock.uptimeMillis() - mBeginCreateOrderMills;
        }
        mBeginCreateOrderMills = 0;
        return duration;
    }

    public void monitorCreateOrderSuccess() {
        long duration = endMonitorCreateOrder();

        //service
        JSONObject service = new JSONObject();
        // Status 0 marks success and 1 marks failure, so both can share the same "all" service and
        // still be told apart.
        add(service, "status", 0);

        //metric
        JSONObject metric = new JSONObject();
        add(metric, "duration", duration);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "sdk_open_id", mSdkOpenId);

        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL,
                service, metric, generateFinalExtra(extra));

    }

    public void monitorCreateOrderFail(int errorCode, String errorMsg) {
        // Only clears the start time; failures carry no duration metric, hence the null metric
        // object below.
        endMonitorCreateOrder();
        //service
        JSONObject service = new JSONObject();
        add(service, "status", 1);
        add(service, "error_code", errorCode);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "sdk_open_id", mSdkOpenId);
        add(extra, "error_code", errorCode);
        add(extra, "error_msg", errorMsg);


        JSONObject finalExtra = generateFinalExtra(extra);

        // Failures are sent twice with identical objects, once to the all-status service and once
        // to the error-only service.
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL,
                service, null, finalExtra);
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ERROR,
                service, null, finalExtra);

    }

    private void sendMonitorEvent(String service, JSONObject serviceExtra, JSONObject metricExtra, JSONObject categoryExtra) {
        // Each event goes to d.b and then, with the same four objects, to the
        // ISdkMonitorLogService found through ModuleManager.
        d.b(service, serviceExtra, metricExtra, categoryExtra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(service, serviceExtra, metricExtra, categoryExtra);
    }

    public static void add(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void add(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps extra as {"extra": {...}}; a null extra yields an empty object rather than null.
     */
    public static JSONObject generateFinalExtra(JSONObject extra) {
        JSONObject finalExtra = new JSONObject();
        if (extra != null) {
            try {
                finalExtra.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return finalExtra;
    }

}
