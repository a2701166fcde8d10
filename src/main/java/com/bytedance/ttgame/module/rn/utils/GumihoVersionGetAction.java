/*
 * Supplies the ${gumiho_version} value for PreFetchParamsReplace.replaceParams, read from
 * BRNManager on each getValue call.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GumihoVersionGetAction implements PreFetchParamsReplace.GetParamValueAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    GumihoVersionGetAction() {
    }

    @Override
    public String getValue() {
        // When PatchProxy.proxy yields a non-null result, its payload is returned and BRNManager
        // is not asked.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "94c446d178f92e69b92bb907f30e6bf1");
        if (result != null) {
            return (String) result.result;
        }
        return BRNManager.newInstance().getGumihoVersion();
    }
}
