package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.LoginPlatform;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

/**
 * Logs in with an authorization code the game already holds for a platform: the code goes to the
 * passport as the platform's authorization, and the result is posted as a login without UI (a
 * LoginStatusEvent of type 6).
 */
public class AuthCodeLoginHandler {
    private final Activity activity;
    private final Platform platform;
    private final String authCode;

    public AuthCodeLoginHandler(Activity activity, Platform platform, String authCode) {
        this.activity = activity;
        this.platform = platform;
        this.authCode = authCode;
    }

    public void login() {
        LoginPlatform loginPlatform = AccountResponseManager.getInstance().createAccountPlatform(activity, platform,
                new TokenLoginHelper.LoginCallback(), "normal", true);
        if (loginPlatform == null) {
            return;
        }
        Bundle authorization = new Bundle();
        authorization.putString("auth_code", authCode);
        loginPlatform.onSuccess(authorization);
    }
}
