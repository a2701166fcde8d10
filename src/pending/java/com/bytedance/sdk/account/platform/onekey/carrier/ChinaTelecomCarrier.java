/*
 * Runs the one-click flow for a second carrier on top of CtAuth. requestNumber, requestLoginToken
 * and validateToken all funnel into one requestPreLogin call in sendRequest and differ only by the
 * event name they pass. The constructor initialises CtAuth.getInstance() from the config and can
 * route its trace output to android.util.Log. Inside sendRequest the event name picks the send
 * event, the Bundle shape on success and the result type on failure. Successful responses refresh
 * the TelecomCarrier entry in TokenStore before deliverResult; failures go to performRequest under
 * the label telecom_v2.
 */
package com.bytedance.sdk.account.platform.onekey.carrier;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.onekey.OneKeyReporter;
import com.bytedance.sdk.account.platform.onekey.OneKeyResult;
import com.bytedance.sdk.account.platform.onekey.OneKeyUtils;
import com.bytedance.sdk.account.platform.onekey.config.CtConfig;
import com.bytedance.sdk.account.platform.onekey.store.TokenStore;

import org.json.JSONObject;

public class ChinaTelecomCarrier extends AbstractCarrier {

    /**
     * Supplies appId and appKey at init and, at runtime, the log tag read by the trace logger.
     */
    private final CtConfig config;

    public ChinaTelecomCarrier(CarrierHost host, CtConfig ctConfig) {
        super(host);
        this.config = ctConfig;
        // Without a config CtAuth is not initialised, and sendRequest reports -3. CtAuth is
        // initialised once per carrier instance.
        if (ctConfig == null) {
            return;
        }
        // With logging on, each trace call is forwarded to Log at the matching level; otherwise
        // null is passed as the logger.
        if (ctConfig.isLogEnabled()) {
            CtAuth.getInstance().init(getContext(), ctConfig.appId, ctConfig.appKey, new TraceLogger() {
                @Override
                public void info(String s, String s1) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to Log.
                    Log.i(logTag(s), "" + s1);
                }

                @Override
                public void warn(String s, String s1, Throwable throwable) {
                    Log.w(logTag(s), s1);
                }

                @Override
                public void debug(String s, String s1) {
                    Log.d(logTag(s), "" + s1);
                }

                // A non-empty configured log tag replaces the SDK's tag on every line. Otherwise
                // the SDK tag is used, and a null tag becomes "null".
                private String logTag(String tag) {
                    if (TextUtils.isEmpty(config.getLogTag())) {
                        return tag + "";
                    } else {
                        return config.getLogTag();
                    }
                }
            });
        } else {
            CtAuth.getInstance().init(getContext(), ctConfig.appId, ctConfig.appKey, null);
        }
    }

    @Override
    protected String getCarrierType() {
        return "ct_config";
    }

    @Override
    public void requestNumber(String from, String appId, int simSlot, boolean selfDialog, AuthCallback callback) {
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled("telecom", from, appId, simSlot, "one_click_number_request_response", 1, callback);
            return;
        }
        boolean isEnabled = OneKeyUtils.isMobileDataEnabled(simSlot);
        // Mobile data state is sampled before setEnabled(true) runs, and the request stops only
        // when a reset was needed while data was off.
        boolean needReset = setEnabled(true);
        if (needReset && !isEnabled) {
            reportNoMobileData("telecom", from, appId, simSlot, callback);
            return;
        }

        sendRequest("one_click_number_request_response", from, appId, simSlot, callback);
    }

    /**
     * Token requests skip the mobile data check and pass null for from and appId, so
     * getTimeoutMillis in sendRequest also receives null.
     */
    @Override
    public void requestLoginToken(int simSlot, AuthCallback callback) {
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled("telecom", null, null, simSlot, "one_click_login_token_response", 2, callback);
            return;
        }

        sendRequest("one_click_login_token_response", null, null, simSlot, callback);
    }

    @Override
    public void validateToken(int simSlot, AuthCallback callback) {
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled("telecom", null, null, simSlot, "one_click_validate_token_response", 2, callback);
            return;
        }

        sendRequest("one_click_validate_token_response", null, null, simSlot, callback);
    }

    /**
     * Only raises the inherited stopped flag. Each request method clears it again on entry, and
     * nothing here cancels a CtAuth call already in flight.
     */
    @Override
    public void stop() {
        stopped = true;
    }

    /**
     * Returns the entry for the current operator type if it is a TelecomCarrier, otherwise a new
     * unsaved TelecomCarrier.
     */
    protected TelecomCarrier getCacheInfo() {
        int operatorType = OneKeyUtils.getOperatorType(getContext());
        TokenInfo tokenInfo = TokenStore.get(operatorType);
        if (tokenInfo instanceof TelecomCarrier) {
            return (TelecomCarrier) tokenInfo;
        } else {
            return new TelecomCarrier(operatorType);
        }
    }

    /**
     * eventName is compared by equals to choose the send event, the result type and the Bundle.
     * Any value other than the number or validate response names is handled as a login token
     * request.
     */
    private void sendRequest(final String eventName, final String from, final String appId,
                             final int simSlot, final AuthCallback callback) {
        // Missing config is reported before any send event is logged. It uses the label telecom
        // and type 1 only for number requests.
        if (config == null) {
            if (callback != null) {
                callback.onResult(eventName.equals("one_click_number_request_response")
                        ? OneKeyReporter.buildResult("-3", "sdk_init_error", "telecom", simSlot, 1, null)
                        : OneKeyReporter.buildResult("-3", "sdk_init_error", "telecom", simSlot, 2, null));
            }
            logEvent(eventName,
                    OneKeyReporter.buildEvent(getContext(), false, "-3", "sdk_init_error",
                            0L, null, "china_telecom", from, appId, simSlot, callback));
            return;
        }

        if (eventName.equals("one_click_number_request_response")) {
            logEvent("one_click_number_request_send",
                    OneKeyReporter.buildEvent(getContext(), "china_telecom", from, appId, simSlot, callback));
        } else if (eventName.equals("one_click_validate_token_response")) {
            logEvent("one_click_validate_token_send",
                    OneKeyReporter.buildEvent(getContext(), "china_telecom", from, appId, simSlot, callback));
        } else {
            logEvent("one_click_login_token_send",
                    OneKeyReporter.buildEvent(getContext(), "china_telecom", from, appId, simSlot, callback));
        }

        // Truncated to int for CtSetting, which receives the same value in all three arguments.
        int overtime = (int) getTimeoutMillis(from);

        final long startTime = System.currentTimeMillis();
        try {
            CtAuth.getInstance().requestPreLogin(new CtSetting(overtime, overtime, overtime), new ResultListener() {
                @Override
                public void onResult(String result) {
                    String errCode = "-1";
                    String errMsg = "unknown";
                    String reqId = "";
                    final long duration = System.currentTimeMillis() - startTime;
                    JSONObject jsonObject = null;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            jsonObject = new JSONObject(result);
                            // Success needs result 0 and a data object holding number. A result of
                            // 0 without number falls through and is reported with errCode "0".
                            if (jsonObject.optInt("result") == 0) {
                                // A data value that is not a JSONObject throws ClassCastException
                                // here. The catch below swallows it, leaving errCode -1 and errMsg
                                // unknown while keeping the parsed jsonObject.
                                JSONObject data = (JSONObject) jsonObject.opt("data");
                                if (data != null && data.has("number")) {
                                    String mobileNumber = data.optString("number");
                                    String accessCode = data.optString("accessCode");
                                    int duration2 = data.optInt("expiredTime"); // 单位秒
                                    TelecomCarrier tokenInfo = getCacheInfo();
                                    tokenInfo.setNumber(mobileNumber);
                                    tokenInfo.setRawResult(jsonObject.toString());
                                    tokenInfo.setAccessCode(accessCode);
                                    tokenInfo.setExpiresAt(System.currentTimeMillis() + duration2 * 1000L); // 有效期
                                    TokenStore.save(tokenInfo);

                                    // The Bundle depends on the operation: buildBundle for number
                                    // requests, getErrorBundle for validation, and
                                    // getSecondaryBundle for login tokens.
                                    Bundle bundle;
                                    if (eventName.equals("one_click_number_request_response")) {
                                        bundle = tokenInfo.buildBundle();
                                    } else if (eventName.equals("one_click_validate_token_response")) {
                                        bundle = tokenInfo.getErrorBundle();
                                    } else {
                                        bundle = tokenInfo.getSecondaryBundle();
                                    }
                                    OneKeyResult oneKeyResult = new OneKeyResult(callback, bundle);
                                    deliverResult(oneKeyResult); // 反馈数据
                                    logEvent(eventName, OneKeyReporter.buildEvent(getContext(), true, null, null, duration,
                                            null, "china_telecom", from, appId, simSlot, callback));
                                    // Returning here keeps a success from also reaching
                                    // performRequest below.
                                    return;

                                }
                            }

                            // For example, {"result":5,"msg":"x","reqId":"r1"} gives errCode "5",
                            // errMsg "x" and reqId "r1".
                            errCode = String.valueOf(jsonObject.optInt("result"));
                            errMsg = jsonObject.optString("msg");
                            reqId = jsonObject.optString("reqId");
                        } catch (Exception e) {
                            // If the result is not valid JSON, jsonObject stays null and the
                            // defaults -1, unknown and an empty reqId are reported.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty or null result is reported as -1 / invalid_response with no
                        // JSON.
                        errMsg = "invalid_response";
                    }

                    // Type 1 marks number requests and type 2 the token operations, matching the
                    // config-null branch above.
                    if ("one_click_number_request_response".equals(eventName)) {
                        performRequest(errCode, errMsg, reqId, "telecom_v2",
                                from, appId, simSlot,
                                1,
                                System.currentTimeMillis() - startTime, jsonObject, callback);
                    } else {
                        performRequest(errCode, errMsg, reqId, "telecom_v2",
                                from, appId, simSlot, 2,
                                System.currentTimeMillis() - startTime, jsonObject, callback);
                    }
                }
            });
        } catch (Exception e) {
            // Synchronous failures from CtAuth or CtSetting are reported as -1 with the exception
            // message, no reqId and no JSON.
            e.printStackTrace();
            if ("one_click_number_request_response".equals(eventName)) {
                performRequest("-1", e.getMessage(), null, "telecom_v2",
                        from, appId, simSlot,
                        1,
                        System.currentTimeMillis() - startTime, null, callback);
            } else {
                performRequest("-1", e.getMessage(), null, "telecom_v2",
                        from, appId, simSlot, 2,
                        System.currentTimeMillis() - startTime, null, callback);
            }
        }
    }
}
