package gsdk.impl.account.toutiao;

import com.bytedance.sdk.account.api.g;
import com.bytedance.sdk.account.impl.h;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * The passport's login session as the account service sees it.
 */
public class LoginSessionHelper {

    /** Marks the passport session logged out and saves it, before a new login replaces it. */
    public static void clear() {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainService == null || mainService.getAppContext() == null) {
            return;
        }
        g session = h.a(mainService.getAppContext());
        session.a(false);
        session.b();
    }
}
