// Stand-in for the partner app (the news app whose account signs the user in; a sign-in service,
// not rebuilt) and its open SDK: answers an authorization with an auth code for the user signed in
// to the partner app on this device, or with a cancel (-2) when nobody is signed in there. The
// answer arrives on the main looper, as the partner app's return to the calling app would.
package com.bytedance.sdk.account.open.tt.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.open.tt.api.TtOpenApi;
import com.bytedance.sdk.account.platform.toutiao.TtAuthDispatcher;

import tt.com.bytedance.sdk.account.bdopen.impl.StringHolder;
import tt.com.bytedance.sdk.account.common.api.AccountApi2;
import tt.com.bytedance.sdk.account.common.model.AuthEvents;
import tt.com.bytedance.sdk.account.common.model.AuthExtra;
import tt.com.bytedance.sdk.account.common.model.AuthResponse;

public final class TtOpenApiFactory {
    private static final String EXTRA_CODE = "tt_auth_error_code";
    private static final String EXTRA_AUTH_CODE = "tt_auth_code";
    private static final String EXTRA_PERMISSIONS = "tt_auth_permissions";

    /** The account signed in to the partner app on this device, or null. */
    public static volatile String partnerAccount;
    private static StringHolder clientKey;

    private TtOpenApiFactory() {
    }

    public static void init(StringHolder key) {
        clientKey = key;
    }

    public static TtOpenApi create(Context context) {
        return new PartnerApp();
    }

    private static final class PartnerApp implements TtOpenApi {
        @Override
        public boolean isInstalled() {
            return true;
        }

        @Override
        public boolean isApiSupported(int apiVersion) {
            return apiVersion <= getApiVersion();
        }

        @Override
        public boolean startAuthorize(Activity activity, AuthResponse response) {
            return false;
        }

        @Override
        public boolean startAuthorize(Activity activity, AuthEvents.AuthListener listener) {
            if (clientKey == null || clientKey.value == null || clientKey.value.isEmpty()) {
                return false;
            }
            final AuthEvents.Response answer = answer(listener.scope);
            answer.state = listener.state;
            new Handler(Looper.getMainLooper()).post(() -> TtAuthDispatcher.handleResponse(answer));
            return true;
        }

        private AuthEvents.Response answer(String scope) {
            AuthEvents.Response answer = new AuthEvents.Response();
            String account = partnerAccount;
            if (account == null) {
                answer.errorCode = -2;
                answer.errorMsg = "cancel";
            } else {
                answer.authCode = clientKey.value + ":" + account;
                answer.grantedPermissions = scope;
            }
            return answer;
        }

        @Override
        public boolean handleResult(Intent intent, AccountApi2 api) {
            if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                api.onErrorIntent(intent);
                return false;
            }
            AuthEvents.Response response = new AuthEvents.Response();
            response.errorCode = intent.getIntExtra(EXTRA_CODE, -1);
            response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
            response.grantedPermissions = intent.getStringExtra(EXTRA_PERMISSIONS);
            api.onResp(response);
            return true;
        }

        @Override
        public boolean login(AuthEvents.AuthListener listener) {
            return false;
        }

        @Override
        public boolean loginWithParams(AuthEvents.AuthListener listener, AuthExtra extras) {
            return false;
        }

        @Override
        public boolean isLoggedIn() {
            return partnerAccount != null;
        }

        @Override
        public boolean sendRequest(AuthEvents.AuthListener listener) {
            return false;
        }

        @Override
        public int getApiVersion() {
            return 1;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }
}
