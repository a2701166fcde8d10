/*
 * Opens a customer-service page for the given url in the SDK web view, titled with the
 * gsdk_account_customer_service string.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomerServiceLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showCustomerService(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, null, changeQuickRedirect, true, "81ba10ba994a2f5f85c6811026d2f1e5") != null) {
            return;
        }
        // A null activity, or one that is finishing, is ignored without error, so no web view
        // starts for a closing screen.
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // The title is read from the application context held by IMainInternalService, not
            // from the activity's resources.
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(activity, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_customer_service), url);
        }
    }
}
