/*
 * Receives the intent that the Douyin open SDK delivers after a share and turns it into a
 * ShareResult for the share manager's pending callback. onCreate builds a DouYinOpenApi and hands
 * it the launching intent with this activity as handler, and the SDK reports back through onResp.
 * The activity then finishes straight away. If it was the root of its task, it first builds the
 * app's own launcher intent and starts it after finishing, so the app comes back rather than an
 * empty task. onReq and onErrorIntent do nothing.
 */
package com.bytedance.ug.sdk.share.channel.douyin.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseDouYinEntryActivity extends Activity implements IApiEventHandler {
    public DouYinOpenApi mDYOpenApi;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "66c969f53a949524c4c46fdf9d2ce5b7") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        mDYOpenApi = DouYinOpenApiFactory.create(this);
        if (mDYOpenApi != null) {
            mDYOpenApi.handleIntent(getIntent(), this);
        }

        // Computed before finish(): a relaunch intent is wanted only when this activity is the
        // task root, since finishing it would otherwise leave nothing of the app in the task.
        Intent targetIntent = null;
        if (this.isTaskRoot()) {
            targetIntent = getLaunchIntentForPackage(this, getPackageName());
        }
        finish();

        if (targetIntent != null) {
            // Any failure to start the launcher is swallowed; the activity has already been told
            // to finish either way.
            try {
                startActivity(targetIntent);
            } catch (Throwable ignore) {

            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, "f91032547b6ba25547442a482bf4858c") != null) {
            return;
        }
        ShareCallback2 shareCallback = ShareManager.getInstance().getShareCallback();
        // Without a pending callback or a response nothing is reported, and the callback is not
        // cleared on this path.
        if (shareCallback == null || resp == null) {
            finish();
        } else {
            SharePanelType panelType = ShareManager.getInstance().getPanelType();
            // Response types other than 4 and 6 keep whatever status this constructor leaves. The
            // error code, extras and message are still copied below.
            ShareResult shareResult = new ShareResult(10014, panelType);
            int errorCode = resp.errorCode;
            //分享内容
            if (resp.getType() == 4) {
                // Share response: error code 0 maps to 10000, -2 maps to 10001 and anything else
                // maps to 10002. For example, errorCode -1 gives status 10002.
                if (errorCode == 0) {
                    shareResult.status = 10000;
                } else if (errorCode == -2) {
                    shareResult.status = 10001;
                } else {
                    shareResult.status = 10002;
                }
                if (resp instanceof Share.Response) {
                    shareResult.subErrorCode = ((Share.Response) resp).subErrorCode;
                }
            } else if (resp.getType() == 6) {
                // Type 6 uses its own code set: 20000 maps to 10000, 20013 maps to 10001, and any
                // other code maps to 10002.
                if (errorCode == 20000) {
                    shareResult.status = 10000;
                } else if (errorCode == 20013) {
                    shareResult.status = 10001;
                } else {
                    shareResult.status = 10002;
                }
            }
            shareResult.errorCode = errorCode;
            shareResult.extras = resp.extras;
            shareResult.errorMsg = resp.errorMsg;
            shareCallback.onResult(shareResult);
            // Cleared after delivery so the same callback is not invoked again for a later
            // response.
            ShareManager.getInstance().clearShareCallback();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }

    /**
     * Returns the package's launch intent adjusted for a relaunch from here, or null when the
     * package manager has none for that package.
     */
    private Intent getLaunchIntentForPackage(Context context, String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, packageName}, this, changeQuickRedirect, false, "db69b0537ae27118511170e23b376a82");
        if (patchProxyResult != null) {
            return (Intent)patchProxyResult.result;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Clears the package restriction and adds FLAG_ACTIVITY_RESET_TASK_IF_NEEDED. NEW_TASK is
        // added only for a non-Activity context, which onCreate never passes because it hands in
        // this activity.
        intent.setPackage(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
