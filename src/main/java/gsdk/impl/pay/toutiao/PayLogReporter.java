/*
 * Sends a free-text payment message to the SDK monitor as a "cj_pay_log" common log whose JSON
 * holds a single "message" key.
 */
package gsdk.impl.pay.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLogReporter {
    public static void logPayMessage(String msg) {
        JSONObject event = new JSONObject();
        try {
            // A JSONException here is swallowed and the event is still sent.
            event.put("message", msg);
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("cj_pay_log", event);
    }
}
