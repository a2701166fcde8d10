/*
 * One call to onAuthResult carries exactly one of the seven AuthResult outcomes below.
 */
package com.android.ttcjpaysdk.ttcjpayapi;

/** Hears how the real-name authorization ended. */
public interface TTCJPayRealNameAuthCallback {
    enum AuthResult {
        AUTH_SUCCESS, AUTH_ERROR, AUTH_CANCEL, LOGOUT_ACCOUNT, AUTHORIZED, WITHOUT_REAL_NAME, QUERY_AUTH_INFO_ERROR
    }

    void onAuthResult(AuthResult authResult);
}
