/*
 * Connects the China Unicom one-click SDK (UniAccountHelper) to the carrier framework for three
 * flows: phone-number request, login token and token validation. Each public flow resets the
 * requesting and stopped flags. It answers at once with an sdk_init_error or a disabled report
 * when it cannot run. Otherwise it queues a timeout response through sendDelayed, logs a send
 * event and calls fetchToken. fetchToken either caches a UnicomCarrier2 and delivers a bundle, or
 * hands the SDK codes to performRequest. onResponse handles the queued timeout payloads and sets
 * requesting, so fetchToken's listener drops any SDK result that arrives after it.
 */
package com.bytedance.sdk.account.platform.onekey.carrier;

import android.os.Bundle;
import android.text.TextUtils;

import com.unicom.online.account.shield.ResultListener;
import com.unicom.online.account.shield.UniAccountHelper;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthResponse;
import com.bytedance.sdk.account.platform.onekey.OneKeyReporter;
import com.bytedance.sdk.account.platform.onekey.OneKeyResult;
import com.bytedance.sdk.account.platform.onekey.OneKeyUtils;
import com.bytedance.sdk.account.platform.onekey.config.CarrierConfig;
import com.bytedance.sdk.account.platform.onekey.token.TokenStore;

import org.json.JSONObject;

/**
 * 联通
 */
public class UnicomCarrier extends AbstractCarrier {
    /**
     * Reset to false when each flow starts and set to true by onResponse; once true, the SDK
     * listener in fetchToken returns without doing anything.
     */
    private boolean requesting;
    /**
     * Null when no Unicom config was supplied; every request flow then answers with code -3
     * "sdk_init_error".
     */
    private final CarrierConfig sdkConfig;

    public UnicomCarrier(CarrierHost host, CarrierConfig sdkConfig) {
        super(host);
        this.sdkConfig = sdkConfig;
        // The SDK is initialised only when a config exists, so a null config never reaches
        // UniAccountHelper.
        if (sdkConfig != null) {
            UniAccountHelper.getInstance().init(getContext(), sdkConfig.appId);
        }
    }

    @Override
    protected String getCarrierType() {
        return "cu_config";
    }

    /**
     * Unlike the other two flows, this one tests for a missing config before isEnabled, so a null
     * config reports sdk_init_error even when the carrier is disabled.
     */
    @Override
    public void requestPhoneNumber(String mobile, String token, int timeout, boolean checkCache, AuthCallback callback) {
        requesting = false;
        stopped = false;
        if (sdkConfig == null) {
            if (callback != null) {
                callback.onAuthResult(OneKeyReporter.createResponse(
                        "-3", "sdk_init_error",
                        "unicom", timeout, 1, null
                ));
            }
            logEvent("one_click_number_request_response", OneKeyReporter.buildReportJson(
                    getContext(), false, "-3",
                    "sdk_init_error", 0L, null, "china_unicom",
                    mobile, token, timeout, callback
            ));
            return;
        }
        if (!isEnabled()) {
            reportCarrierDisabled("unicom", mobile, token, timeout, "one_click_number_request_response", 1, callback);
            return;
        }
        boolean mobileNetwork = OneKeyUtils.isMobileDataNeeded(timeout);
        // The missing mobile data ends the request only when setEnabled(true) returns true;
        // otherwise the request goes on whatever isMobileDataNeeded returned.
        if (setEnabled(true)) {
            if (!mobileNetwork) {
                reportNoMobileData("unicom", mobile, token, timeout, callback);
                return;
            }
        }
        // The same millisecond value both delays the timeout response and, narrowed to int, bounds
        // the SDK call in fetchToken.
        final long timeoutValue = getTimeoutMillis(mobile);
        // Wraps the timeout response together with mobile and token, so that onResponse can still
        // report them in its log event if the timeout fires.
        PendingRequest requestInfo = new PendingRequest();
        requestInfo.requestKey = mobile;
        requestInfo.requestValue = token;
        requestInfo.result = OneKeyReporter.createResponse(
                "-4",
                "cu_request_time_out",
                "unicom",
                timeout,
                3,
                null
        );
        // Queued before the SDK call starts, so a timeout response is already pending by the time
        // any SDK result can arrive.
        sendDelayed(timeoutValue, new OneKeyResult(callback, requestInfo));

        logEvent("one_click_number_request_send", OneKeyReporter.buildReportJson(
                getContext(), "china_unicom", mobile, token, timeout, callback
        ));

        fetchToken("one_click_number_request_response", (int) timeoutValue, mobile, token, timeout, callback);
    }

    /**
     * The login-token flow carries no mobile or token: nulls go into the reports and a bare
     * AuthResponse is queued instead of a PendingRequest.
     */
    @Override
    public void requestLoginToken(int timeout, AuthCallback callback) {
        requesting = false;
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled(
                    "unicom",
                    null,
                    null,
                    timeout,
                    "one_click_login_token_response",
                    2,
                    callback
            );
            return;
        }
        if (stopped) {
            return;
        }
        if (sdkConfig == null) {
            if (callback != null) {
                callback.onAuthResult(OneKeyReporter.createResponse(
                        "-3",
                        "sdk_init_error",
                        "unicom",
                        timeout,
                        2,
                        null
                ));
            }
            logEvent("one_click_login_token_response", OneKeyReporter.buildReportJson(
                    getContext(),
                    false,
                    "-3",
                    "sdk_init_error",
                    0L,
                    null,
                    "china_unicom",
                    null,
                    null,
                    timeout,
                    callback
            ));
            return;
        }
        // The cast picks the String overload of getTimeoutMillis, passing null for the key that
        // the number flow fills with mobile.
        final long timeoutValue = getTimeoutMillis((String) null);
        AuthResponse failTimeoutResponse = OneKeyReporter.createResponse(
                "-4",
                "cu_request_time_out",
                "unicom",
                timeout,
                3,
                null
        );
        sendDelayed(timeoutValue, new OneKeyResult(callback, failTimeoutResponse));

        logEvent("one_click_login_token_send", OneKeyReporter.buildReportJson(
                getContext(),
                "china_unicom",
                null,
                null,
                timeout,
                callback
        ));

        fetchToken("one_click_login_token_response", (int) timeoutValue, null, null, timeout, callback);
    }

    /**
     * Same sequence as the login flow, but fetchToken receives the validate event tag, which makes
     * a successful result deliver getValidateBundle.
     */
    @Override
    public void validateToken(int timeout, AuthCallback callback) {
        requesting = false;
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled(
                    "unicom",
                    null,
                    null,
                    timeout,
                    "one_click_validate_token_response",
                    2,
                    callback
            );
            return;
        }
        final long startTime = System.currentTimeMillis();
        if (stopped) {
            return;
        }
        if (sdkConfig == null) {
            if (callback != null) {
                callback.onAuthResult(OneKeyReporter.createResponse(
                        "-3",
                        "sdk_init_error",
                        "unicom",
                        timeout,
                        2,
                        null
                ));
            }
            logEvent("one_click_login_token_response", OneKeyReporter.buildReportJson(
                    getContext(),
                    false,
                    "-3",
                    "sdk_init_error",
                    0L,
                    null,
                    "china_unicom",
                    null,
                    null,
                    timeout,
                    callback
            ));
            return;
        }
        logEvent("one_click_validate_token_send", OneKeyReporter.buildReportJson(
                getContext(),
                "china_unicom",
                null,
                null,
                timeout,
                callback
        ));
        final long timeoutValue = getTimeoutMillis((String) null);
        AuthResponse failTimeoutResponse = OneKeyReporter.createResponse(
                "-4",
                "cu_request_time_out",
                "unicom",
                timeout,
                3,
                null
        );
        sendDelayed(timeoutValue, new OneKeyResult(callback, failTimeoutResponse));

        logEvent("one_click_validate_token_response", OneKeyReporter.buildReportJson(
                getContext(),
                "china_unicom",
                null,
                null,
                timeout,
                callback
        ));

        fetchToken("one_click_validate_token_response", (int) timeoutValue, null, null, timeout, callback);
    }

    /**
     * Unpacks either payload queued by sendDelayed, passes it to the caller's callback and logs a
     * failure event. Nothing happens when result or its callback is null.
     */
    @Override
    public void onResponse(OneKeyResult<?> result) {
        // Set before any check, so even a null result stops later SDK results in fetchToken.
        requesting = true;
        if (result != null && result.callback != null) {
            AuthResponse parsedResult = null;
            String requestKey = null;
            String requestValue = null;
            // A PendingRequest comes from the number flow and also supplies mobile and token. A
            // plain AuthResponse comes from the login and validate flows, which leave both null.
            if (result.payload instanceof PendingRequest) {
                parsedResult = ((PendingRequest) result.payload).result;
                requestKey = ((PendingRequest) result.payload).requestKey;
                requestValue = ((PendingRequest) result.payload).requestValue;
            } else if (result.payload instanceof AuthResponse) {
                parsedResult = (AuthResponse) result.payload;
            }
            if (parsedResult != null) {
                result.callback.onAuthResult(parsedResult);
                // Type 1 logs as a number-request response; every other type, validate included,
                // logs under the login-token event.
                String eventName = parsedResult.requestType == 1 ?
                        "one_click_number_request_response" : "one_click_login_token_response";
                long costTime = getTimeoutMillis(requestKey);
                logEvent(eventName, OneKeyReporter.buildReportJson(
                        getContext(),
                        false,
                        parsedResult.code,
                        parsedResult.message,
                        costTime,
                        null,
                        "china_unicom",
                        requestKey,
                        requestValue,
                        parsedResult.operatorType,
                        result.callback
                ));
            }
        }
    }

    /**
     * Reuses the TokenStore entry for the current operator type only when it is a UnicomCarrier2.
     * A null or differently typed entry is replaced by a new UnicomCarrier2 for that type, so the
     * method never returns null.
     */
    protected UnicomCarrier2 obtainTokenCache() {
        int operatorType = OneKeyUtils.getOperatorType(getContext());
        TokenInfo cache = TokenStore.get(operatorType);
        UnicomCarrier2 response = null;
        if (cache instanceof UnicomCarrier2) {
            response = (UnicomCarrier2) cache;
        }
        if (response == null) {
            response = new UnicomCarrier2(operatorType);
        }
        return response;
    }

    /**
     * timeout is the SDK wait in milliseconds; timeoutMs is the caller's original value, passed
     * through only for reporting. The SDK call has three outcomes: success delivers a bundle, any
     * other SDK answer goes to performRequest, and a synchronous exception goes to performRequest
     * with code "-1".
     */
    private void fetchToken(final String eventTag, int timeout, final String mobile, final String token, final int timeoutMs, final AuthCallback callback) {
        final long startTime = System.currentTimeMillis();
        try {
            UniAccountHelper.getInstance().cuGetToken(timeout, new ResultListener() {
                @Override
                public void onResult(String s) {
                    // Drops a result that arrives after onResponse has handled the timeout
                    // payload, so the callback does not receive a second answer.
                    if (requesting) {
                        return;
                    }
                    clearCallbacks();
                    // Measured from fetchToken's own start, e.g. called at 1000 ms with the answer
                    // at 1450 ms gives 450.
                    long costTime = System.currentTimeMillis() - startTime;

                    String resultCode = "";
                    String resultMsg = "";
                    String seq = "";
                    JSONObject resultJsonObj = null;
                    // A null or empty answer skips parsing: the codes stay empty, resultJsonObj
                    // stays null and control falls through to performRequest.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            resultJsonObj = new JSONObject(s);
                            resultCode = resultJsonObj.optString("resultCode");
                            resultMsg = resultJsonObj.optString("resultMsg");
                            seq = resultJsonObj.optString("seq");
                            JSONObject resultData = resultJsonObj.optJSONObject("resultData");
                            // Success is decided only by a resultData object containing
                            // fakeMobile; resultCode is not consulted on this path.
                            if (resultData != null && resultData.has("fakeMobile")) {
                                String fakeMobile = resultData.optString("fakeMobile");
                                String accessCode = resultData.optString("accessCode");
                                long exp = resultData.optLong("exp");
                                UnicomCarrier2 carrier = obtainTokenCache();
                                carrier.setFakeMobile(fakeMobile);
                                carrier.setRawResponse(s);
                                carrier.setAccessCode(accessCode);
                                carrier.setExpireTime(exp);
                                // Saved before the bundle is built, so the cache already holds the
                                // new token, access code and expiry when the callback runs.
                                TokenStore.save(carrier);
                                Bundle bundle;
                                // The event tag chooses the bundle: the number tag gives
                                // getNumberBundle, the validate tag getValidateBundle, and any
                                // other tag getLoginBundle.
                                if (eventTag.equals("one_click_number_request_response")) {
                                    bundle = carrier.getNumberBundle();
                                } else if (eventTag.equals("one_click_validate_token_response")) {
                                    bundle = carrier.getValidateBundle();
                                } else {
                                    bundle = carrier.getLoginBundle();
                                }
                                deliverResult(new OneKeyResult(callback, bundle));
                                logEvent(eventTag, OneKeyReporter.buildReportJson(
                                        getContext(),
                                        true,
                                        null,
                                        null,
                                        costTime,
                                        null,
                                        "china_unicom",
                                        mobile,
                                        token,
                                        timeoutMs,
                                        callback
                                ));
                                return;
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed. Codes read before the failure are
                            // kept and the answer is still reported through performRequest below.
                            e.printStackTrace();
                        }
                    }
                    // Request type 1 marks the number flow and 2 covers both login and validate,
                    // matching the types the sdk_init_error responses use.
                    if ("one_click_number_request_response".equals(eventTag)) {
                        performRequest(resultCode, resultMsg, seq, "unicom",
                                mobile, token, timeoutMs, 1, costTime, resultJsonObj, callback
                        );
                    } else {
                        performRequest(resultCode, resultMsg, seq, "unicom",
                                mobile, token, timeoutMs, 2, costTime, resultJsonObj, callback
                        );
                    }
                }
            });
        } catch (Exception e) {
            // Reached when cuGetToken throws before returning. The answer uses code "-1" with the
            // exception message and no JSON, under the same type choice as above.
            if ("one_click_number_request_response".equals(eventTag)) {
                performRequest(
                        "-1",
                        e.getMessage(),
                        null,
                        "unicom",
                        mobile,
                        token,
                        timeoutMs,
                        1,
                        System.currentTimeMillis() - startTime,
                        null,
                        callback
                );
            } else {
                performRequest(
                        "-1",
                        e.getMessage(),
                        null,
                        "unicom",
                        mobile,
                        token,
                        timeoutMs,
                        2,
                        System.currentTimeMillis() - startTime,
                        null,
                        callback
                );
            }
        }
    }

    /**
     * Payload queued by the number flow: the prepared timeout response plus the mobile and token
     * that onResponse adds to its report.
     */
    private static class PendingRequest {
        private AuthResponse result;
        private String requestKey;
        private String requestValue;
    }
}
