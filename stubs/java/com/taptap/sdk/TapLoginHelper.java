// Stand-in for the TapTap app and its login SDK (a sign-in host, not rebuilt): a login asks the
// TapTap app, which answers, on the main thread as on return from the app, with a token for the
// account signed in to it (appAccount), or with a cancel when nobody is signed in there. The
// token is kept until logout.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class TapLoginHelper {
    /** The account signed in to the TapTap app on this device, or null. */
    public static volatile String appAccount;

    private static String clientId;
    private static AccessToken current;
    private static TapLoginResultCallback callback;

    private TapLoginHelper() {
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginError(AccountGlobalError error);

        void onLoginCancel();
    }

    public static synchronized void init(Context context, String appId, LoginSdkConfig config) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("client id is empty");
        }
        clientId = appId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static synchronized void unregisterLoginCallback() {
        callback = null;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        new Handler(Looper.getMainLooper()).post(TapLoginHelper::answer);
    }

    private static void answer() {
        TapLoginResultCallback target;
        AccessToken token = null;
        synchronized (TapLoginHelper.class) {
            target = callback;
            String account = appAccount;
            if (clientId == null) {
                if (target != null) {
                    target.onLoginError(new AccountGlobalError(-1, "not initialized", "init was not called"));
                }
                return;
            }
            if (account != null) {
                token = new AccessToken();
                token.access_token = clientId + ":" + account;
                token.kid = UUID.randomUUID().toString();
                token.token_type = "mac";
                token.mac_key = UUID.randomUUID().toString();
                token.mac_algorithm = "hmac-sha-1";
                current = token;
            }
        }
        if (target == null) {
            return;
        }
        if (token == null) {
            target.onLoginCancel();
        } else {
            target.onLoginSuccess(token);
        }
    }

    public static synchronized void logout() {
        current = null;
    }
}
