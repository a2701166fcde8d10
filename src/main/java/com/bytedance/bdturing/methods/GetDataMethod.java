/*
 * Passes a data request from the web page to the ThreadManager singleton under message code 4,
 * without reading its params here.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.bytedance.bdturing.ThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GetDataMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public GetDataMethod() {
        this.name = GET_DATA;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "b7e8910c753581f340818a5f10f62c16");
        if (result != null) {
            return (String) result.result;
        }
        // The callback is not used; the receiver gets the whole JsMessage, params included, and
        // nothing is returned to the caller.
        ThreadManager.getInstance().sendMessage(4, message);
        return null;
    }

    @Override
    public String getName() {
        return name;
    }


}
