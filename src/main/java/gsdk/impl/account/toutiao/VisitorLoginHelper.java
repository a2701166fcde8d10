package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Records a visitor login as it starts: whether it creates a new visitor, which the config
 * service reports back through isCreateVisitor.
 */
public class VisitorLoginHelper {

    public static void recordVisitorLogin(boolean isCreate, UserInfoData userInfoData) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsCreateVisitor(isCreate);
    }

    /** A visitor's second login signs an existing visitor in again; it creates none. */
    public static void recordVisitorSecondLogin(UserInfoData userInfoData) {
        recordVisitorLogin(false, userInfoData);
    }
}
