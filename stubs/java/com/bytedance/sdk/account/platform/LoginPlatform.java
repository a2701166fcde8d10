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

    /**
     * As the first commit's BasePlatform builds it: -1001 for a cancel, -1004 for any other
     * failure; the platform's own numeric code, when it has one, is the detail code.
     */
    public ApiResponse buildErrorResult(AuthError authError) {
        ApiResponse result = new ApiResponse(false, 10047);
        result.error = authError.isCancel ? -1001 : -1004;
        result.h = result.error;
        try {
            if (authError.errorCode != null && !authError.errorCode.isEmpty()) {
                result.h = Integer.parseInt(authError.errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.errorMsg = authError.errorMessage == null || authError.errorMessage.isEmpty()
                ? authError.description : authError.errorMessage;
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
