/*
 * Decides whether the login panel may be closed. A setting cached under
 * SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED takes priority, and the static AuthConfig default is used
 * when that setting is absent.
 */
package com.bytedance.ttgame.sdk.module.account.login.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginPanelManager {

    private static final String TAG = "gsdk_login_panel_manager";

    /**
     * Used both as the cache key and as the field name inside the cached JSON object.
     */
    private static final String SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED = "accountLoginPanelCanBeClosed";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isCanBeClosed() {
        // hot-patch hook: a loaded patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "6ec32c65b3f79581477166570a53a2c6");
        // A non-null result means a patch handled the call, so its boxed Boolean is returned and
        // the logic below is skipped.
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean canBeClosed;
        ICacheService iCacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // Both checks must pass: the key must exist in the cache and its JSON object must carry
        // the same-named field. Otherwise the static default applies.
        if (iCacheService.contains(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED)
                && iCacheService.optJsonObject(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED)
                .has(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED)) {
            // Any nonzero int counts as closable, so 0 gives false and 2 gives true. The fallback
            // 1 (closable) applies only when the present value cannot be read as an int.
            canBeClosed = iCacheService.optJsonObject(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED)
                    .optInt(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED, 1) != 0;
        } else {
            // This is false unless other code has assigned AuthConfig.loginPanelCanBeClosed.
            canBeClosed = AccountConstants.AuthConfig.loginPanelCanBeClosed;
        }

        return canBeClosed;
    }

}
