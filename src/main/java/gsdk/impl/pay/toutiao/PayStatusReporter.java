/*
 * Tracks one payment attempt for a product and order and reports how it ended to monitoring.
 * markStart records the uptime, and each report method reads and clears the elapsed time. It then
 * builds a metric object with a numeric status (0 success, 1 error, 2 cancel), wraps the product
 * and order ids under "extra", and sends the event to two monitoring sinks. Errors go both to the
 * all-status event and to a separate error event.
 */
package gsdk.impl.pay.toutiao;

import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONObject;

public class PayStatusReporter extends JsonUtils {
    private static final String ALL_STATUS_EVENT = "gsdk_cj_pay_status_all";
    private static final String ERROR_STATUS_EVENT = "gsdk_cj_pay_status_error";

    private String productId;
    private String orderId;
    /**
     * Zero means not started, and elapsedSinceStart treats it as no measurement.
     */
    private long startTimeMillis = 0;

    public PayStatusReporter(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    public void markStart() {
        startTimeMillis = SystemClock.uptimeMillis();
    }

    /**
     * Returns now minus start, or 0 when nothing was started, and always resets the start to 0.
     * Example: start 5000 and now 7300 give 2300, and a second call then gives 0. Uptime does not
     * jump when the wall clock is changed.
     */
    public long elapsedSinceStart() {
        long duration = 0;
        if (startTimeMillis > 0) {
            duration = SystemClock.uptimeMillis() - startTimeMillis;
        }
        startTimeMillis = 0;
        return duration;
    }

    public void reportSuccess() {
        long duration = elapsedSinceStart();

        JSONObject metric = new JSONObject();
        // Only success sends a data object with the duration; cancel and error pass null data.
        putLong(metric, "status", 0);

        JSONObject data = new JSONObject();
        putLong(data, "duration", duration);

        JSONObject extra = new JSONObject();
        putString(extra, "product_id", productId);
        putString(extra, "order_id", orderId);

        report(ALL_STATUS_EVENT, metric, data, wrapExtra(extra));
    }

    public void reportCancel() {
        long duration = elapsedSinceStart();

        JSONObject metric = new JSONObject();
        putLong(metric, "status", 2);

        JSONObject extra = new JSONObject();
        putString(extra, "product_id", productId);
        putString(extra, "order_id", orderId);

        report(ALL_STATUS_EVENT, metric, null, wrapExtra(extra));
    }

    public void reportError(int code, String reason) {
        long duration = elapsedSinceStart();

        JSONObject metric = new JSONObject();
        putLong(metric, "status", 1);
        // Widened because JsonUtils only offers putLong for numbers. The code is recorded both as
        // a metric and inside extra.
        long lCode = code;
        putLong(metric, "error_code", lCode);

        JSONObject extra = new JSONObject();
        putString(extra, "product_id", productId);
        putString(extra, "order_id", orderId);
        putLong(extra, "error_code", lCode);
        putString(extra, "error_msg", reason);

        // The same metric and wrapped extra objects are reused for both events.
        JSONObject wrapped = wrapExtra(extra);
        report(ALL_STATUS_EVENT, metric, null, wrapped);
        report(ERROR_STATUS_EVENT, metric, null, wrapped);
    }

    /**
     * Each event goes first through the static call on d and then to the SDK monitor log service's
     * monitorEvent, with identical arguments.
     */
    private void report(String tag, JSONObject metric,
                        JSONObject data, JSONObject extra) {
        com.bytedance.framwork.core.monitor.d.b(tag, metric, data, extra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(tag, metric, data, extra);
    }
}
