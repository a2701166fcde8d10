// Stand-in for the partner app Weibo and its open SDK (a host, not rebuilt). Weibo counts as
// installed when the package manager knows its package. A share from a registered app is taken
// into the app's inbox (received) and Weibo's share screen is started for a result; Weibo answers
// with an intent whose EXTRA_RESULT is RESULT_POSTED, RESULT_CANCELLED or RESULT_FAILED (with
// "error_msg"), which the host hands back through doResultIntent.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final int REQUEST_SHARE = 10001;
    public static final String EXTRA_RESULT = "weibo_share_result";
    public static final int RESULT_POSTED = 0;
    public static final int RESULT_CANCELLED = 1;
    public static final int RESULT_FAILED = 2;

    /** The shares Weibo took, in order. */
    public static final List<WeiboMultiMessage> received = new CopyOnWriteArrayList<>();

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return context == null ? null : new Api(context);
    }

    private static final class Api implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            if (authInfo == null || authInfo.appKey == null || authInfo.appKey.isEmpty()) {
                throw new IllegalStateException("registerApp first");
            }
            received.add(message);
            activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE), REQUEST_SHARE);
        }

        @Override
        public void doResultIntent(Intent intent, WbShareCallback callback) {
            if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
                return;
            }
            int result = intent.getIntExtra(EXTRA_RESULT, RESULT_FAILED);
            if (result == RESULT_POSTED) {
                callback.onComplete();
            } else if (result == RESULT_CANCELLED) {
                callback.onCancel();
            } else {
                callback.onError(new UiError(result, intent.getStringExtra("error_msg"), ""));
            }
        }
    }
}
