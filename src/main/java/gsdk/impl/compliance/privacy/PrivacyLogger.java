/*
 * Routes privacy logging two ways: logEvent and logState forward a tag and message to
 * PrivacyLogger2.debug, while logButtonClick packs a page and button name into JSON and sends it
 * as a privacy_button_click event through IMainInternalService. The static instance serves callers
 * of the instance method logEvent.
 */
package gsdk.impl.compliance.privacy;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PrivacyLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final PrivacyLogger instance = new PrivacyLogger();

    public void logEvent(String tag, String msg) {
        PrivacyLogger2.debug(tag, msg);
    }

    public static void logState(String tag, String msg) {
        PrivacyLogger2.debug(tag, msg);
    }

    public static void logButtonClick(String pageName, String buttonName) {
        // A non-null PatchProxy result makes the method return without sending anything.
        if (PatchProxy.proxy(new Object[]{pageName, buttonName}, null, changeQuickRedirect, true, "2bc150952cafb98a8dd525184753bab7") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", pageName);
            jsonObject.put("button_name", buttonName);
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("privacy_button_click", jsonObject);
        } catch (Exception ex) {
            // JSON or service failures are printed here and not passed to the caller.
            ex.printStackTrace();
        }
    }
}
