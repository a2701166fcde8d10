/*
 * Turns the response WeChat's SDK delivers to this activity into a ShareResult for the share
 * callback that is waiting for it. onCreate builds an IWXAPI from the configured WeChat key,
 * passes it the launching intent with this activity as the handler, and then finishes the
 * activity. onResp reads the pending callback from ShareManager, calls it once, and then clears
 * it.
 */
package com.bytedance.ug.sdk.share.channel.wechat.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a06b7a5268946eb4453f6ee80829069f")
                != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        IWXAPI wxapi = null;
        ShareConfig wxConfig = ShareConfig.getInstance();
        String wechatKey = wxConfig.getWechatKey();
        // If the key is empty, no API object is created and the intent is never handled, but the
        // activity still finishes so no blank screen is left behind.
        if (!TextUtils.isEmpty(wechatKey)) {
            wxapi = WXAPIFactory.createWXAPI(this, wechatKey, true);
        }

        if (wxapi != null) {
            wxapi.handleIntent(getIntent(), this);
        }
        // finish runs on every path, including when a patch result was not returned and the key
        // was missing.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, "88906de431643635abc48b6383559dd2")
                != null) {
            return;
        }
        if (baseResp == null) return;
        // Only send-message responses are handled, and every other response type is ignored; a
        // null response is dropped before this check.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //微信分享的回调，转成分享结果交给当前的分享回调
            SharePanelType panelType = ShareManager.getInstance().getPanelType();
            ShareResult result = new ShareResult(10014, panelType);
            // Maps errCode to a status: ERR_OK gives 10000, ERR_USER_CANCEL gives 10001, and any
            // other code, for example a send failure, gives 10002.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                result.status = 10000;
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result.status = 10001;
            } else {
                result.status = 10002;
            }
            // The raw SDK code and message are kept alongside the mapped status, so the caller can
            // tell apart different failures that all map to 10002.
            result.detailErrorCode = baseResp.errCode;
            result.detailErrorMsg = baseResp.errStr;
            final ShareCallback2 callback = ShareManager.getInstance().getShareCallback();
            if (callback != null) {
                callback.onShareResult(result);
                // The callback is cleared after one delivery so a later response cannot report to
                // it again; if no callback is set, the result is discarded.
                ShareManager.getInstance().clearShareCallback();
            }
        }
    }
}
