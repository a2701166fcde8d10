/*
 * Turns an incoming Bundle into a record request or response and passes it to the event handler.
 * handle returns true only when it built an object whose checkArgs passed and dispatched it; every
 * other case returns false.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecordDataHandler implements IDataHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean handle(int requestType, Bundle bundle, IApiEventHandler handler) {
        // When PatchProxy.proxy returns a result, its boxed Boolean is returned in place of the
        // logic below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestType), bundle, handler}, this,
                changeQuickRedirect, false, "ec5d21ac9d69fc61bf76068f902fe488");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (bundle == null || handler == null) {
            return false;
        }

        // 7: record request, 8: record response
        if (requestType == 7) {
            OpenRecord.Request request = new OpenRecord.Request(bundle);
            // A request that fails checkArgs is never passed to onReq.
            if (request.checkArgs()) {
                handler.onReq(request);
                return true;
            } else {
                return false;
            }
        } else if (requestType == 8) {
            BaseResp response = new OpenRecord.Response(bundle);
            if (response.checkArgs()) {
                handler.onResp(response);
                return true;
            }
        }

        // Reached for unknown type codes and for a response that fails checkArgs.
        return false;
    }
}
