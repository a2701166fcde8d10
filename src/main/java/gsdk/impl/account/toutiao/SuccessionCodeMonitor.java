/*
 * Reports each succession-code outcome as a gsdk_succession_code_* event. Every public method
 * passes a fixed argument shape to send, which builds the params and posts them. Successes pass
 * status 0, error code 0 and a null message. Failures pass status 1 with cost time -1, so they
 * never carry a duration.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events of the succession code (account transfer code): creating, querying and logging in with it.
 */
public final class SuccessionCodeMonitor {
    private SuccessionCodeMonitor() {
    }

    public static void reportSuccessionCodeError(int errorCode, String errorMsg) {
        send("gsdk_succession_code_check", 1, errorCode, errorMsg, -1, 0);
    }

    public static void reportCreateCodeSuccess(long costTime) {
        send("gsdk_succession_code_create", 0, 0, null, costTime, 0);
    }

    public static void reportCreateCodeFailure(int errorCode, String errorMsg) {
        send("gsdk_succession_code_create", 1, errorCode, errorMsg, -1, 0);
    }

    public static void reportQueryCodeSuccess(long costTime) {
        send("gsdk_succession_code_query", 0, 0, null, costTime, 0);
    }

    public static void reportQueryCodeFailure(int errorCode, String errorMsg) {
        send("gsdk_succession_code_query", 1, errorCode, errorMsg, -1, 0);
    }

    public static void reportChangeCodeSuccess(long costTime) {
        send("gsdk_succession_code_change", 0, 0, null, costTime, 0);
    }

    public static void reportCodeLoginSuccess(long userId, long costTime) {
        // Only login success passes a user id; every other report passes 0, so its event has no
        // user_id.
        send("gsdk_succession_code_login", 0, 0, null, costTime, userId);
    }

    public static void reportCodeLoginFailure(int errorCode, String errorMsg) {
        send("gsdk_succession_code_login", 1, errorCode, errorMsg, -1, 0);
    }

    private static void send(String event, int status, int errorCode, String errorMsg, long costTime, long userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            // Error fields are added only for a nonzero status, with a null message sent as "".
            if (status != 0) {
                params.put("error_code", errorCode);
                params.put("error_msg", errorMsg == null ? "" : errorMsg);
            }
            // -1 marks an unknown duration. A cost of 0 is still sent, for example
            // reportQueryCodeSuccess(0) logs duration 0.
            if (costTime >= 0) {
                params.put("duration", costTime);
            }
            // A user id of 0 counts as none.
            if (userId != 0) {
                params.put("user_id", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the event is still sent with the fields added before it. With no main
        // service registered, the event is dropped without notice.
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            service.sendLog(event, params);
        }
    }
}
