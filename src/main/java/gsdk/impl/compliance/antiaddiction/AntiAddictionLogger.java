/*
 * Builds small JSON payloads for anti-addiction alerts and query outcomes and hands each to the
 * main internal service's sendLog under a fixed event name. Every method first offers the call to
 * PatchProxy with the shared redirector and skips its own body when that returns a non-null
 * result; otherwise it fills a fresh JSONObject and sends it.
 */
package gsdk.impl.compliance.antiaddiction;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiAddictionLogger {
    /**
     * Shared by every method in the class and passed to PatchProxy.proxy on each call, whose
     * result decides whether the method body below runs.
     */
    public static ChangeQuickRedirect redirector;

    public static void sendAlert(int type, boolean isNeedUI, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isNeedUI ? (byte) 1 : (byte) 0), content}, null, redirector, true, "7e380be50fcdf42ec77b401a0342f728") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // Unlike the query methods, the alert type is written as a string, so a type of 3 is
            // sent as "3".
            extra.put("type", String.valueOf(type));
            extra.put("ui_flag", isNeedUI ? 1 : 0);
            extra.put("content", content);
        } catch (JSONException e) {
        }
        // Throws NullPointerException if ModuleManager returns no IMainInternalService, rather
        // than quietly dropping the event.
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog("anti_addiction_alert", extra);
    }

    public static void sendQueryAll(int queryType) {
        if (PatchProxy.proxy(new Object[]{new Integer(queryType)}, null, redirector, true, "9864490b955f31064982293e32568725") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("query_type", queryType);
        } catch (JSONException e) {
        }
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog("anti_addiction_query_operation_all", extra);
    }

    public static void sendQueryFail(int queryType, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(queryType), new Integer(code), msg}, null, redirector, true, "e5aad33600c6454b98a09279f10387e7") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // The query type goes under the key "type" here, but under "query_type" in
            // sendQueryAll.
            extra.put("type", queryType);
            extra.put("error_code", code);
            extra.put("error_msg", msg);
        } catch (JSONException e) {
        }
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog("anti_addiction_query_operation_fail", extra);
    }

    public static void sendQuerySuccess(int queryType, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(queryType), new Integer(code), msg}, null, redirector, true, "85ab310a3e989a7ea3e0705fad9d1c25") != null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("type", queryType);
            extra.put("error_code", code);
            extra.put("error_msg", msg);
        } catch (JSONException e) {
        }
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog("anti_addiction_query_operation_success", extra);
    }
}
