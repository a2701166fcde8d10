/*
 * Drives a profile fetch: startProfile finds the handler factory registered under platformName,
 * and the handler's onRestoreState sends fetchProfileWithAccessToken with the token Bundle.
 * Replies come back through ProfileCallback2 into handleProfileResult or handleProfileError.
 * onProfileError turns a client-side AuthError into an OauthProfileMethod and feeds it to
 * handleProfileResult.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCallback;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileMethod;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ProfilePlatform extends BasePlatform implements ProfileAction {

    public static ChangeQuickRedirect patchRedirect15 = null;

    /**
     * Package-private, so only subclasses in this package can be built.
     */
    ProfilePlatform(Context context, String errorPrefix, String appId) {
        super(context, errorPrefix, appId);
    }

    @Override
    public void startProfile(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect15, false, "f3e74f646c763bbe3e38ce05c2d7f5c1") != null) {
            return;
        }
        // Unlike LoginPlatform.startLogin, nothing is reported to AuthMonitor, and a missing
        // factory ends the call silently.
        PlatformBindingHandler.PlatformHandlerFactory factory = platformFactories.get(platformName);
        if (factory != null) {
            // The handler is held only as a local; this class keeps no reference to it.
            PlatformBindingHandler handler = factory.create(this);
            handler.onRestoreState(bundle);
        }
    }

    @Override
    public void onProfileError(AuthError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect15, false, "4b710be76fe4730c84511da5122cc3a3") != null) {
            return;
        }
        // Builds a failed call object locally without contacting the server, and copies errorMsg
        // into both i and j.
        OauthProfileMethod method = new OauthProfileMethod(false, 10025);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric errorCode: "-2"
        // becomes -2, while "E01" throws before any result is delivered.
        method.g = Integer.parseInt(error.errorCode);
        method.i = error.errorMsg;
        method.j = error.errorMsg;
        handleProfileResult(method);
    }

    /**
     * Non-static like LoginCallback; SnsAuthHandler creates it as serviceHandler.new
     * ProfileCallback2(), and both outcomes are cast to OauthProfileMethod before reaching the
     * enclosing platform.
     */
    protected class ProfileCallback2 extends OauthProfileCallback {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onResult(AccountApiCall accountApiCall, int errorCode) {
            if (PatchProxy.proxy(new Object[]{accountApiCall, new Integer(errorCode)}, this, patchRedirect, false, "9ecf8ab8dd4cfbffc104cdad2b53548f") != null) {
                return;
            }
            dispatchResult((OauthProfileMethod) accountApiCall, errorCode);
        }

        @Override
        public void onError(AccountApiCall accountApiCall) {
            if (PatchProxy.proxy(new Object[]{accountApiCall}, this, patchRedirect, false, "dbfbecf6785a519f2aaec85b774947ed") != null) {
                return;
            }
            dispatchError((OauthProfileMethod) accountApiCall);
        }

        public void dispatchError(OauthProfileMethod apiCall) {
            if (PatchProxy.proxy(new Object[]{apiCall}, this, patchRedirect, false, "b2681cb7e70eaef3ffc5b2e10398c61b") != null) {
                return;
            }
            ProfilePlatform.this.handleProfileError(apiCall);
        }

        public void dispatchResult(OauthProfileMethod apiCall, int errorCode) {
            if (PatchProxy.proxy(new Object[]{apiCall, new Integer(errorCode)}, this, patchRedirect, false, "a503c348937910c65dd5a9036e326b64") != null) {
                return;
            }
            ProfilePlatform.this.handleProfileResult(apiCall);
        }
    }

}
