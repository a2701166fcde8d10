/*
 * Writes an Authorization.Request into a Bundle under fixed keys and reads it back, so the request
 * can travel in an intent; it also declares the callback for loading auth data. toBundle and
 * parseRequest must use the same keys, and the round trip carries six fields: scope, the two
 * optional scopes, state, caller entry and extras.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;

/**
 * The associated-auth screen's helpers: the authorization request carried in the screen's intent,
 * and the callback of the auth data the open platform's server gives for it.
 */
public class AuthUtils {
    /**
     * These keys pair toBundle with parseRequest; renaming one breaks reading bundles written
     * under the old name.
     */
    private static final String KEY_SCOPE = "aweme_auth_scope";
    private static final String KEY_OPTIONAL_SCOPE0 = "aweme_auth_optional_scope0";
    private static final String KEY_OPTIONAL_SCOPE1 = "aweme_auth_optional_scope1";
    private static final String KEY_STATE = "aweme_auth_state";
    private static final String KEY_CALLER_ENTRY = "aweme_auth_caller_entry";
    private static final String KEY_EXTRAS = "aweme_auth_extras";

    /**
     * loadAuthData calls exactly one of these per load, on its worker thread.
     */
    public interface AuthDataCallback {
        void onAuthDataFailed(int errorCode, String errorMsg);

        void onAuthDataLoaded(OpenAuthData openAuthData);
    }

    public static Bundle toBundle(Authorization.Request request) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCOPE, request.scope);
        bundle.putString(KEY_OPTIONAL_SCOPE0, request.optionalScope0);
        bundle.putString(KEY_OPTIONAL_SCOPE1, request.optionalScope1);
        bundle.putString(KEY_STATE, request.state);
        bundle.putString(KEY_CALLER_ENTRY, request.callerLocalEntry);
        bundle.putBundle(KEY_EXTRAS, request.extras);
        return bundle;
    }

    /** The request in the bundle; an empty request when there is no bundle. */
    public static Authorization.Request parseRequest(Bundle bundle) {
        // A null bundle gives a new request whose fields keep their defaults, never a null
        // request.
        Authorization.Request request = new Authorization.Request();
        if (bundle != null) {
            request.scope = bundle.getString(KEY_SCOPE);
            request.optionalScope0 = bundle.getString(KEY_OPTIONAL_SCOPE0);
            request.optionalScope1 = bundle.getString(KEY_OPTIONAL_SCOPE1);
            request.state = bundle.getString(KEY_STATE);
            request.callerLocalEntry = bundle.getString(KEY_CALLER_ENTRY);
            request.extras = bundle.getBundle(KEY_EXTRAS);
        }
        return request;
    }
}
