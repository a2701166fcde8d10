// Stand-in for the sign-in SDK's platform layer (outside code, not served): the obfuscated-name
// form of LoginPlatform that the account response manager uses; a(h) on sign-in, b(h) on refusal.
// It also takes a passport sign-in made elsewhere (PlatformLoginAdapter).
package com.bytedance.sdk.account.platform;

import android.content.Context;

import com.bytedance.sdk.account.api.call.AccountCallbackHandler;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.api.call.h;

public abstract class x extends LoginPlatform implements PlatformLoginAdapter {
    /** The platform's name. */
    protected final String g;
    protected int auth;

    public x(Context context, String platformId, String platformName) {
        super(context, platformId, platformName);
        this.g = platformName;
    }

    /** The authorization scope to ask for. */
    public void a(int auth) {
        this.auth = auth;
    }

    public abstract void a(h response);

    public abstract void b(h response);

    @Override
    public void onLoginSuccess(ApiResponse result) {
        a(result);
    }

    @Override
    public void onLoginFailure(ApiResponse result) {
        // The refusal is read by its obfuscated names (g, i, j) from here on.
        if (result != null) {
            result.g = result.error;
            result.i = result.errorMsg;
            result.j = result.detailErrorMsg;
        }
        b(result);
    }

    @Override
    public void startLoginWith(AccountCallbackHandler handler) {
        if (handler.success) {
            onLoginSuccess(handler);
        } else {
            onLoginFailure(handler);
        }
    }
}
