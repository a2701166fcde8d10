/*
 * Builds a new InitResult with code 0 and the given did on each call, unless the proxy hook
 * supplies the object instead.
 */
package com.bytedance.ttgame.core.init;

import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InitResultUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InitResult getSucInitResult(String did) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{did}, null, changeQuickRedirect, true, "b41afb2b480540daebcb96a58532b530");
        if (proxy != null) {
            return (InitResult) proxy.result;
        }
        InitResult initResult = new InitResult();
        initResult.code = 0;
        initResult.did = did;
        return initResult;
    }
}
