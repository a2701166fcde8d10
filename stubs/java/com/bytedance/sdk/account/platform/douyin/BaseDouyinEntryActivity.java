// Stand-in for the sign-in SDK's platform layer (outside code, not served): the activity the
// partner app answers an authorization to; it reads the answer with the open SDK, hands it to the
// platform's authorization and finishes.
package com.bytedance.sdk.account.platform.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

public class BaseDouyinEntryActivity extends Activity implements IApiEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof Authorization.Response) {
            DouyinAuthPlatform.onResponse((Authorization.Response) resp);
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        DouyinAuthPlatform.onResponse(null);
    }
}
