/*
 * Tells whether a route equals "snssdk" or "snssdkrn" followed by the configured app id, such as
 * "snssdkrn1234" for app id 1234; a null route gives false.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

public class RouterUtil {

    public static boolean isRouteMatch(String route) {
        return ("snssdk" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId).equals(route) || ("snssdkrn" + ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId).equals(route);

    }
}
