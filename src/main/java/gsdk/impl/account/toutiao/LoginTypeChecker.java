package gsdk.impl.account.toutiao;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

/**
 * Tells which login types the cloud settings hide from the login panel: "hide_login_way" lists
 * their numbers, separated by commas.
 */
public class LoginTypeChecker {

    public static boolean isDisabled(int loginType) {
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        Object value = cloudService == null ? null : cloudService.fetchValue("hide_login_way");
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return false;
        }
        for (String type : value.toString().split(",")) {
            if (type.trim().equals(String.valueOf(loginType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether no third-party login way is left for the panel's platform row: douyin (4), toutiao
     * (3) and taptap (16) are all hidden.
     */
    public static boolean needsCompactLayout() {
        return isDisabled(4) && isDisabled(3) && isDisabled(16);
    }
}
