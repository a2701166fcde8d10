/*
 * Supplies the ${sdk_app_id} value for PreFetchParamsReplace.replaceParams, read from BRNManager's
 * app ID on each getValue call.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SDKAppIdGetAction implements PreFetchParamsReplace.GetParamValueAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    SDKAppIdGetAction() {
    }

    @Override
    public String getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ef90cd16ab3841573c3700a3bfb864f4");
        if (result != null) {
            return (String) result.result;
        }
        // The same BRNManager app ID is also put into the image monitoring payload by
        // RNMonitorUtil.
        return BRNManager.newInstance().getAppID();
    }
}
