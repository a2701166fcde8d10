package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Douyin one-click login session: it starts with the click and ends with its success or
 * failure, each reported with the login's report id and, at the end, the time since the click.
 * clear() drops a session that another login replaces.
 */
public class LoginSessionHelper {
    private static String reportId;
    private static long clickTime;

    public static synchronized void reportAwemeLoginClick(String id) {
        reportId = id;
        clickTime = System.currentTimeMillis();
        send("aweme_login_click", id, null);
    }

    public static synchronized void reportAwemeLoginSuccess(String id) {
        send("aweme_login_success", id, null);
        clear();
    }

    public static synchronized void reportAwemeLoginFail(int code, String message, String id) {
        JSONObject error = new JSONObject();
        try {
            error.put("error_code", code);
            error.put("error_msg", message);
        } catch (JSONException ignored) {
        }
        send("aweme_login_fail", id, error);
        clear();
    }

    public static synchronized void clear() {
        reportId = null;
        clickTime = 0;
    }

    private static void send(String event, String id, JSONObject params) {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainService == null) {
            return;
        }
        JSONObject json = params == null ? new JSONObject() : params;
        try {
            json.put("report_id", id);
            // The duration belongs to the session that the click opened.
            if (clickTime > 0 && id != null && id.equals(reportId)) {
                json.put("duration", System.currentTimeMillis() - clickTime);
            }
        } catch (JSONException ignored) {
        }
        mainService.sendLog(event, json);
    }
}
