/*
 * Supplies the ${access_token} value for PreFetchParamsReplace.replaceParams, read from BRNManager
 * on each getValue call with nothing cached here.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccessTokenGetAction implements PreFetchParamsReplace.GetParamValueAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    AccessTokenGetAction() {
    }

    @Override
    public String getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b232cdd5a8766ac4d94c6aa1cf583394");
        if (result != null) {
            return (String) result.result;
        }
        // A null or empty result is turned into an empty string by replaceParams, not here.
        return BRNManager.newInstance().getAccessToken();
    }
}
