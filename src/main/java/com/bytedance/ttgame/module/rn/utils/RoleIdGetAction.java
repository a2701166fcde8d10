/*
 * Supplies the ${role_id} value for PreFetchParamsReplace.replaceParams, read from BRNManager's
 * role ID on each getValue call.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoleIdGetAction implements PreFetchParamsReplace.GetParamValueAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    RoleIdGetAction() {
    }

    @Override
    public String getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a327171d0223ab9b780b14a42b04088c");
        if (result != null) {
            return (String) result.result;
        }
        // No fallback is applied here; a null role ID becomes an empty string only in
        // replaceParams.
        return BRNManager.newInstance().getRoleID();
    }
}
