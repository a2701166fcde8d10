// Stand-in for the partner app (the video platform's app whose account signs the user in; a
// sign-in service, not rebuilt) and its open SDK: answers an authorization with an auth code for
// the user signed in to the partner app on this device, or with a cancel (-2) when nobody is
// signed in there. Like the partner app, it answers by starting the caller's entry activity
// (Authorization.Request.callerLocalEntry) with the answer in the intent, which the entry
// activity reads back with handleIntent. A share is taken into the app's inbox (received) and
// answered as posted (0) when it carries text, a link or an image, else as refused (-1).
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    private static final String EXTRA_TYPE = "douyin_answer_type";
    private static final String EXTRA_CODE = "douyin_error_code";
    private static final String EXTRA_MESSAGE = "douyin_error_msg";
    private static final String EXTRA_SUB_CODE = "douyin_sub_error_code";
    private static final String EXTRA_AUTH_CODE = "douyin_auth_code";
    private static final String EXTRA_STATE = "douyin_state";
    private static final String EXTRA_PERMISSIONS = "douyin_granted_permissions";
    private static final String EXTRA_EXTRAS = "douyin_extras";

    /** The shares the partner app took, in order. */
    public static final java.util.List<Share.Request> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The account signed in to the partner app on this device, or null. */
    public static volatile String partnerAccount;
    private static DouYinOpenConfig config;

    private DouYinOpenApiFactory() {
    }

    public static void init(DouYinOpenConfig openConfig) {
        config = openConfig;
    }

    public static DouYinOpenApi create(Context context) {
        return new PartnerApp(context);
    }

    private static final class PartnerApp implements DouYinOpenApi {
        private final Context context;

        PartnerApp(Context context) {
            this.context = context;
        }

        @Override
        public boolean authorize(Authorization.Request request) {
            if (config == null || config.clientKey == null || config.clientKey.isEmpty()
                    || request == null || request.callerLocalEntry == null) {
                return false;
            }
            Intent answer = new Intent().setClassName(context.getPackageName(), request.callerLocalEntry);
            answer.putExtra(EXTRA_TYPE, 2);
            String account = partnerAccount;
            if (account == null) {
                answer.putExtra(EXTRA_CODE, -2);
                answer.putExtra(EXTRA_MESSAGE, "cancel");
            } else {
                answer.putExtra(EXTRA_CODE, 0);
                answer.putExtra(EXTRA_AUTH_CODE, config.clientKey + ":" + account);
                answer.putExtra(EXTRA_PERMISSIONS, request.scope);
            }
            answer.putExtra(EXTRA_STATE, request.state);
            answer.putExtra(EXTRA_EXTRAS, request.extras);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean share(Share.Request request) {
            if (config == null || config.clientKey == null || config.clientKey.isEmpty() || request == null) {
                return false;
            }
            String entry = request.callerLocalEntry != null ? request.callerLocalEntry
                    : context.getPackageName() + ".douyinapi.DouYinEntryActivity";
            Intent answer = new Intent().setClassName(context.getPackageName(), entry);
            answer.putExtra(EXTRA_TYPE, 4);
            boolean hasContent = notEmpty(request.text) || notEmpty(request.title)
                    || notEmpty(request.linkUrl) || notEmpty(request.imageUrl);
            if (hasContent) {
                received.add(request);
                answer.putExtra(EXTRA_CODE, 0);
            } else {
                answer.putExtra(EXTRA_CODE, -1);
                answer.putExtra(EXTRA_MESSAGE, "nothing to share");
            }
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        private boolean notEmpty(String value) {
            return value != null && !value.isEmpty();
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler handler) {
            if (handler == null) {
                return false;
            }
            int type = intent == null ? 0 : intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == 2) {
                Authorization.Response auth = new Authorization.Response();
                auth.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                auth.grantedPermissions = intent.getStringExtra(EXTRA_PERMISSIONS);
                resp = auth;
            } else if (type == 4) {
                Share.Response share = new Share.Response();
                share.subErrorCode = intent.getIntExtra(EXTRA_SUB_CODE, 0);
                resp = share;
            } else {
                handler.onErrorIntent(intent);
                return false;
            }
            resp.errorCode = intent.getIntExtra(EXTRA_CODE, -1);
            resp.errorMsg = intent.getStringExtra(EXTRA_MESSAGE);
            resp.extras = intent.getBundleExtra(EXTRA_EXTRAS);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isAppSupportAuthorization() {
            return true;
        }
    }
}
