/*
 * Passes a touch request from the web page to the ThreadManager singleton under message code 9,
 * without reading its params here.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.bytedance.bdturing.ThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GetTouchMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public GetTouchMethod() {
        this.name = GET_TOUCH;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "b24290d3fb97a2ee2693556ec2e2ff06");
        if (result != null) {
            return (String) result.result;
        }
        // The callback is not used; the receiver gets the whole JsMessage, params included, and
        // nothing is returned to the caller.
        ThreadManager.getInstance().sendMessage(9, message);
        return null;
    }

    @Override
    public String getName() {
        return name;
    }


}
