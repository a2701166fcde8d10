/*
 * Supplies the ${device_id} value for PreFetchParamsReplace.replaceParams, taken from BRNManager's
 * server device ID on each getValue call.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceIdGetAction implements PreFetchParamsReplace.GetParamValueAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private constructor, so instances come only from this package, here from the
     * placeholder table in PreFetchParamsReplace.
     */
    DeviceIdGetAction() {
    }

    @Override
    public String getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "547ade9a57d786248724a9e0a017fe5c");
        if (result != null) {
            return (String) result.result;
        }
        return BRNManager.newInstance().getServerDeviceId();
    }
}
