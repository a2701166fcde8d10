/*
 * Stands in for an operator the SDK does not handle: each request flow answers the callback at
 * once with code "-2" and the message "not support operator", then logs the matching response
 * event. It makes no SDK call and queues no delayed result. The operator string given through
 * setOperator goes into both the response and the log; it stays null if setOperator was never
 * called.
 */
package com.bytedance.sdk.account.platform.onekey.carrier;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthResponse;
import com.bytedance.sdk.account.platform.onekey.OneKeyReporter;

public class UnsupportedCarrier extends AbstractCarrier {
    /**
     * Copied into every response and log event; null until setOperator is called.
     */
    private String operator;

    public UnsupportedCarrier(CarrierHost host) {
        super(host);
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    protected String getCarrierType() {
        return null;
    }

    @Override
    public void requestPhoneNumber(String appId, String appKey, int timeout, boolean checkCache, AuthCallback callback) {
        if (callback != null) {
            AuthResponse authResponse = new AuthResponse();
            authResponse.operator = operator;
            authResponse.operatorType = timeout;
            authResponse.requestType = 1;
            authResponse.code = "-2";
            authResponse.message = "not support operator";
            callback.onAuthResult(authResponse);
        }
        // Logged even when callback is null, so every call produces exactly one response event.
        sendUnsupportedRequest("one_click_number_request_response", appId, appKey, timeout, callback);
    }

    @Override
    public void requestLoginToken(int timeout, AuthCallback callback) {
        if (callback != null) {
            AuthResponse authResponse = new AuthResponse();
            authResponse.operator = operator;
            authResponse.requestType = 2;
            authResponse.code = "-2";
            authResponse.message = "not support operator";
            callback.onAuthResult(authResponse);
        }
        sendUnsupportedRequest("one_click_login_token_response", "", "", timeout, callback);
    }

    @Override
    public void validateToken(int timeout, AuthCallback callback) {
        if (callback != null) {
            AuthResponse authResponse = new AuthResponse();
            authResponse.operator = operator;
            authResponse.requestType = 2;
            authResponse.code = "-2";
            authResponse.message = "not support operator";
            callback.onAuthResult(authResponse);
        }
        sendUnsupportedRequest("one_click_validate_token_response", "", "", timeout, callback);
    }

    /**
     * Always reports a failure with code "-2", zero cost time and the current operator, under the
     * event name chosen by the caller.
     */
    private void sendUnsupportedRequest(String event, String appId, String appKey, int timeout, final AuthCallback callback) {
        logEvent(event, OneKeyReporter.buildReportJson(
                getContext(),
                false,
                "-2",
                "not support operator",
                0L,
                null,
                operator,
                appId,
                appKey,
                timeout,
                callback
        ));
    }
}
