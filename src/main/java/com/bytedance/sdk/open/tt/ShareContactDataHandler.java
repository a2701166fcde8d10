/*
 * Dispatches share-to-contact traffic: a Bundle is rebuilt as a ShareToContact request or response
 * and, once its checkArgs passes, handed to the event handler's onReq or onResp. The return value
 * tells whether anything was dispatched; null inputs, other type codes and failed checks all yield
 * false.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareContactDataHandler implements IDataHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean handle(int requestType, Bundle bundle, IApiEventHandler handler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestType), bundle, handler}, this,
                changeQuickRedirect, false, "715c61f697d3ed4b6166a662987e1f49");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Both arguments are needed, since the bundle supplies the fields and the handler receives
        // the result.
        if (bundle == null || handler == null) {
            return false;
        }

        // 5: share-to-contact request, 6: share-to-contact response
        if (requestType == 5) {
            ShareToContact.Request request = new ShareToContact.Request(bundle);
            if (request.checkArgs()) {
                handler.onReq(request);
                return true;
            } else {
                return false;
            }
        } else if (requestType == 6) {
            BaseResp response = new ShareToContact.Response(bundle);
            if (response.checkArgs()) {
                handler.onResp(response);
                return true;
            }
        }

        // Any type other than 5 or 6, or a response rejected by checkArgs, ends here.
        return false;
    }

}
