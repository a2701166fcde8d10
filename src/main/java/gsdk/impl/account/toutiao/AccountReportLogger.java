package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports account-management events of the account service to the SDK's event log.
 */
public class AccountReportLogger {

    /**
     * Reports that the local account was cleared, with the time the clearing took and whose account
     * it was.
     */
    public static void reportClearAccount(long duration, long userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("user_id", userId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("clear_local_account", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
