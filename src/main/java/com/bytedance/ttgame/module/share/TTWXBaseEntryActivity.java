/*
 * Receives WeChat SDK callbacks through BaseWXEntryActivity and turns a share response into a
 * result for ShareCallbackManager. onCreate calls finish right after the base class setup, so the
 * activity does not stay in the task.
 */
package com.bytedance.ttgame.module.share;

import android.os.Bundle;

import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager;
import com.bytedance.ug.sdk.share.channel.wechat.view.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class TTWXBaseEntryActivity extends BaseWXEntryActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response is dropped before the base class sees it, so no share result is reported
        // for it.
        if (resp == null) {
            return;
        }
        super.onResp(resp);

        // Only responses of type 2 are mapped to a share result; other types stop after the base
        // class. errCode 0 gives 0 and "SUCCESS", -2 gives -410001 "share cancel", and any other
        // code gives -412001 with the WeChat code and text passed on.
        if (resp.getType() == 2) {
            if (resp.errCode == 0) {
                ShareCallbackManager.INSTANCE.handleShareResult(0, "SUCCESS", null, null);
            } else if (resp.errCode == -2) {
                ShareCallbackManager.INSTANCE.handleShareResult(-410001, "share cancel", null, null);
            } else {
                ShareCallbackManager.INSTANCE.handleShareResult(-412001, "wx share fail", resp.errCode, resp.errStr);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
