/*
 * Supplies a server ID as a parameter value for PreFetchParamsReplace, read from a fresh
 * BRNManager.newInstance() on each call unless the patch proxy returns a result first.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.react.framework.core.BRNManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServerIdGetAction implements PreFetchParamsReplace.GetParamValueAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    ServerIdGetAction() {
    }

    @Override
    public String getValue() {
        // A non-null PatchProxy result replaces the normal lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c1ee33bcb23c804e82a0fec213a0ff2f");
        if (result != null) {
            return (String) result.result;
        }
        return BRNManager.newInstance().getServerID();
    }

}
