// Stand-in for the sign-in SDK's platform layer (outside code, not served), in the shape the
// authorize service uses (the tree's own LoginPlatform is another version of the SDK and stays
// out): takes a third-party authorization, signs the user in at the sign-in host
// (SignInHost) and answers onLoginSuccess or onLoginFailure.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.a_2;

public abstract class LoginPlatform extends a_2 {
    protected final Context context;
    protected final String platformId;
    protected final String platformName;

    public LoginPlatform(Context context, String platformId, String platformName) {
        this.context = context;
        this.platformId = platformId;
        this.platformName = platformName;
    }

    /** Signs in with the authorization in bundle. */
    public void startLogin(Bundle bundle) {
        ApiResponse response = SignInHost.signIn(platformName, bundle);
        if (response.success) {
            onLoginSuccess(response);
        } else {
            onLoginFailure(response);
        }
    }

    public ApiResponse buildErrorResult(AuthError authError) {
        ApiResponse result = new ApiResponse(false, -1);
        try {
            result.error = Integer.parseInt(authError.errorCode);
        } catch (Exception e) {
            result.error = -1;
        }
        result.errorMsg = authError.errorMessage;
        return result;
    }

    public abstract void onLoginSuccess(ApiResponse result);

    public abstract void onLoginFailure(ApiResponse result);

    @Override
    public void onSuccess(Bundle data) {
        startLogin(data == null ? new Bundle() : data);
    }

    @Override
    public void onError(AuthError error) {
        onLoginFailure(buildErrorResult(error == null ? new AuthError() : error));
    }
}
