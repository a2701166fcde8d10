/*
 * Handles the result of a call made through the open API factory. onCreate passes the launching
 * intent to the created API with this activity as the handler, so results arrive in onResp. onResp
 * logs the response, picks a toast from the error code and, for commonType 3, either saves a
 * custom show mode or reports the selected video count. Every onResp path that runs its body ends
 * by finishing the activity.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardEvents;
import com.bytedance.sdk.open.aweme.openprofile.ShowModeManager;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProfileEntryActivity extends Activity implements IApiEventHandler {
    private static final String TAG = "ProfileEntryActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null result from PatchProxy.proxy means the call was handled by a patch, so the
        // original body is skipped; the same check opens every patched method here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "4756a9bb8eca2b1f572e2f759304f5be") != null) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The factory may return null, in which case no intent is handled.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(this);
        if (douyinOpenApi != null) {
            douyinOpenApi.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq request) {
        // 处理来自抖音的请求
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false,
                "e1c21559a74d696e7326672bc56aea7c") != null) {
            return;
        }
        // 处理返回值并展示结果
        if (resp.getType() != 10) {
            // Responses whose type is not 10 are not inspected; the activity just closes.
            this.finish();
            return;
        }
        int commonType;
        String errMsg;
        int errCode;
        CommonAbility.Response authResp;
        // The cast assumes every type-10 response is a CommonAbility.Response; any other class
        // would throw ClassCastException here.
        authResp = (CommonAbility.Response) resp;
        commonType = authResp.commonType;
        errCode = authResp.errorCode;
        errMsg = authResp.errorMsg;
        LogUtils.w(TAG,
                "CommonAbility commonType=" + commonType
                        + " errCode=" + errCode
                        + " errMsg=" + errMsg);
        // Only 21001 gets the mismatch toast; codes 0, 20000, 20004 and 20013 get just a debug
        // log; every other code gets the generic failure toast.
        if (errCode == 21001) {
            // 当前授权用户与抖音登录用户不匹配
            Toast.makeText(this, "当前授权用户与抖音登陆用户不匹配", Toast.LENGTH_SHORT).show();
        } else if (errCode == 0
                || errCode == 20000
                || errCode == 20004
                || errCode == 20013) {
            // 这些情况用户已能感知，不再提示
            LogUtils.d(TAG, "fail: user can sense it");
        } else {
            // 其他情况，提示跳转失败
            Toast.makeText(this, "跳转失败", Toast.LENGTH_SHORT).show();
        }
        if (commonType == 3) {
            Bundle extras = authResp.extras;
            if (extras != null) {
                String openId = extras.getString("from_open_id");
                // Code 20000 is silent in the chain above but gets a success toast here, e.g.
                // commonType 3 with code 20000 shows one toast and saves mode "custom" for the
                // sender's open id.
                if (errCode == 20000) {
                    Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                    ShowModeManager.Companion.getInstance().setMode(openId, "custom", true);
                } else {
                    // Missing count defaults to 0.
                    int videoNumber = authResp.extras.getInt("select_video_number",
                            0);
                    ProfileCardEvents.INSTANCE.reportManageVideoStatus("", openId, "set", videoNumber, false);
                }
            }
        }
        // Reached after every type-10 response, whatever the code or commonType.
        this.finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
    }
}
