/*
 * Enumerates the one-click login priority modes by their string codes. It resolves the default
 * mode from the channel config's LOGIN_PRIORITY entry, falling back to "0" when that entry is
 * missing, the service is absent, or the entry matches no constant.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public enum DyAbType {
    ONLY_PHONE_ONE_CLICK("0"),     // 只有手机号一键登录（默认）
    FIRST_PHONE_SECOND_DY("1"),    // 优先手机号一键登录，其次抖音一键登录
    FIRST_DY_SECOND_PHONE("2"),    // 优先抖音一键登录，其次手机号一键登录
    ONLY_DY_ONE_CLICK("3"),        // 只有抖音一键登录
    FIXED_DY_ONE_CLICK("4");       // 固定抖音一键登录

    private final String value;

    DyAbType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * getLoginPriority runs on every comparison and once more on a match. A config value of "2"
     * returns "2", while "5" or a missing entry returns "0".
     */
    public static String getDefaultValue() {
        for (DyAbType dyAbType : DyAbType.values()) {
            if (dyAbType.value.equals(getLoginPriority())) {
                return getLoginPriority();
            }
        }
        return ONLY_PHONE_ONE_CLICK.getValue();
    }

    private static String getLoginPriority() {
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return service != null
                ? objectToString(service.getChannelConfig().get(AccountConstants.AuthConfig.LOGIN_PRIORITY)) : null;
    }

    /**
     * Non-string config values are converted with toString, so an Integer 3 still matches "3".
     */
    private static String objectToString(Object loginPriority) {
        if (loginPriority == null) {
            return null;
        }
        return loginPriority.toString();
    }

}
