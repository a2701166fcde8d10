/*
 * Runs the one-click flow for one carrier on top of AuthnHelper. requestNumber fetches the
 * security phone number through getPhoneInfo, requestLoginToken fetches a login token through
 * loginAuth, and validateToken fetches a token through mobileAuth. Each method runs a fixed order
 * of inherited guard checks, logs a send event, sets the SDK timeout and then waits for a
 * TokenListener. On success the listener refreshes the per-operator MobileCarrier entry in
 * TokenStore and hands a Bundle to deliverResult. On failure it passes the carrier's resultCode to
 * performRequest, and synchronous exceptions take the same path with code -1.
 */
package com.bytedance.sdk.account.platform.onekey.carrier;

import android.Manifest;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.onekey.OneKeyReporter;
import com.bytedance.sdk.account.platform.onekey.OneKeyResult;
import com.bytedance.sdk.account.platform.onekey.OneKeyUtils;
import com.bytedance.sdk.account.platform.onekey.PermissionChecker;
import com.bytedance.sdk.account.platform.onekey.config.CmccConfig;
import com.bytedance.sdk.account.platform.onekey.store.TokenStore;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public class ChinaMobileCarrier extends AbstractCarrier {

    /**
     * Credentials passed to every AuthnHelper call as config.appId and config.appKey. When null,
     * all three request methods report -3 sdk_init_error without calling the SDK.
     */
    private final CmccConfig config;
    private final AuthnHelper authnHelper;

    public ChinaMobileCarrier(CarrierHost host, CmccConfig cmccConfig) {
        super(host);
        this.config = cmccConfig;
        // Obtained once at construction from the host's context, and the same helper then serves
        // every request of this carrier.
        this.authnHelper = AuthnHelper.getInstance(host.getContext());
    }

    @Override
    protected String getCarrierType() {
        return "cm_config";
    }

    /**
     * Guard order matters here: missing config is checked first, then the inherited enabled flag,
     * then mobile data, then permission. Each failed guard reports type 1 with event
     * one_click_number_request_response and returns before any SDK call.
     */
    @Override
    public void requestNumber(final String from, final String appId, final int simSlot, boolean selfDialog, final AuthCallback callback) {
        // Cleared on every call so that a stop() from an earlier request does not silence this
        // one.
        stopped = false;
        if (config == null) {
            if (callback != null) {
                callback.onResult(OneKeyReporter.buildResult("-3", "sdk_init_error", "mobile", simSlot, 1, null));
            }
            logEvent("one_click_number_request_response",
                    OneKeyReporter.buildEvent(getContext(), false, "-3", "sdk_init_error",
                            0L, null, "china_mobile", from, appId, simSlot, callback));
            return;
        }

        if (!isEnabled()) {
            reportCarrierDisabled("mobile", from, appId, simSlot, "one_click_number_request_response", 1, callback);
            return;
        }
        // Mobile data state is read before setEnabled(false) runs. The request is rejected only
        // when setEnabled says a reset was needed and data was off: needReset true with isEnabled
        // false leads to reportNoMobileData.
        boolean isEnabled = OneKeyUtils.isMobileDataEnabled(simSlot);
        boolean needReset = setEnabled(false);
        if (needReset && !isEnabled) {
            reportNoMobileData("mobile", from, appId, simSlot, callback);
            return;
        }

        // READ_PHONE_STATE is required only when isCached() returns true; otherwise the request
        // reaches the SDK without this check.
        if (isCached()) {
            if (!PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
                reportNoPermission(from, appId, simSlot, "one_click_number_request_response", 1, callback);
                return;
            }
        }

        logEvent("one_click_number_request_send",
                OneKeyReporter.buildEvent(getContext(), "china_mobile", from, appId, simSlot, callback));

        // Taken just before the SDK call. The listener measures duration against it, and each
        // failure path recomputes the elapsed time itself.
        final long startTime = System.currentTimeMillis();
        try {
            // The timeout is set on the helper before each call because it depends on this
            // request's from value.
            authnHelper.setOverTime(getTimeoutMillis(from));
            authnHelper.getPhoneInfo(config.appId, config.appKey, new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    final long duration = System.currentTimeMillis() - startTime;
                    // Success is decided only by the presence of securityphone, not by resultCode.
                    if (jsonObject != null && jsonObject.has("securityphone")) {
                        String securityPhone = jsonObject.optString("securityphone");
                        int scripExpiresIn = jsonObject.optInt("scripExpiresIn");

                        // Reuses the stored entry for the current operator type or starts a new
                        // one. Its phone, expiry and raw JSON are overwritten and saved before the
                        // result is delivered, so later requests see them.
                        MobileCarrier tokenInfo = getCacheInfo();
                        tokenInfo.setSecurityPhone(securityPhone);
                        // The long multiplier makes the product 64-bit. scripExpiresIn 3600 adds
                        // 3,600,000 ms, while a missing field gives optInt 0 and an expiry of now.
                        tokenInfo.setExpiresAt(System.currentTimeMillis() + scripExpiresIn * 1000L); // 有效期
                        tokenInfo.setRawResult(jsonObject.toString()); // 透传数据
                        TokenStore.save(tokenInfo);

                        OneKeyResult oneKeyResult = new OneKeyResult(callback, tokenInfo.buildBundle());
                        deliverResult(oneKeyResult); // 反馈数据
                        logEvent("one_click_number_request_response",
                                OneKeyReporter.buildEvent(getContext(), true,
                                        null, null, duration, null, "china_mobile", from,
                                        appId, simSlot, callback));
                    } else {
                        // A null response yields -1 / invalid_response. A JSON without
                        // securityphone reports its resultCode and resultDesc, and optString gives
                        // "" for whichever is absent.
                        final String errCode = jsonObject != null ? jsonObject.optString("resultCode") : "-1";
                        final String errMsg = jsonObject != null ? jsonObject.optString("resultDesc") : "invalid_response";
                        performRequest(errCode, errMsg, null, "mobile",
                                from, appId, simSlot, 1,
                                System.currentTimeMillis() - startTime, jsonObject, callback);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously by setOverTime or getPhoneInfo are reported as -1
            // with the exception message and no JSON.
            e.printStackTrace();
            performRequest("-1", e.getMessage(), null, "mobile",
                    from, appId, simSlot,
                    1,
                    System.currentTimeMillis() - startTime, null, callback);
        }
    }

    /**
     * Unlike requestNumber, this method checks the enabled flag and permission before the config
     * and makes no mobile data check. Every report uses type 2 and the
     * one_click_login_token_response event.
     */
    @Override
    public void requestLoginToken(final int simSlot, final AuthCallback callback) {
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled("mobile", null, null, simSlot, "one_click_login_token_response", 2, callback);
            return;
        }
        if (isCached()) {
            if (!PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
                reportNoPermission(null, null, simSlot, "one_click_login_token_response", 2, callback);
                return;
            }
        }

        if (config == null) {
            if (callback != null) {
                callback.onResult(OneKeyReporter.buildResult("-3", "sdk_init_error", "mobile", simSlot, 2, null));
            }
            logEvent("one_click_login_token_response",
                    OneKeyReporter.buildEvent(getContext(), false, "-3", "sdk_init_error",
                            0L, null, "china_mobile", null,
                            null, simSlot, callback));
            return;
        }

        logEvent("one_click_login_token_send", OneKeyReporter.buildEvent(getContext(), "china_mobile", null, null, simSlot, callback));

        final long startTime = System.currentTimeMillis();
        try {
            authnHelper.setOverTime(getTimeoutMillis((String) null));
            authnHelper.loginAuth(config.appId, config.appKey, new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    final long duration = System.currentTimeMillis() - startTime;
                    // Success requires resultCode 103000 plus a token field. Any other code goes
                    // to the outer else with message unknown, or with invalid_response when the
                    // response is null.
                    if (jsonObject != null && "103000".equals(jsonObject.optString("resultCode"))) {
                        if (jsonObject.has("token")) {
                            String securityPhone = jsonObject.optString("securityphone");
                            String token = jsonObject.optString("token");
                            String authType = jsonObject.optString("authType");
                            String openId = jsonObject.optString("openId");
                            String authTypeDes = jsonObject.optString("authTypeDes");
                            int scripExpiresIn = jsonObject.optInt("scripExpiresIn");
                            int tokenExpiresIn = jsonObject.optInt("tokenExpiresIn");
                            Bundle resultBundle = new Bundle();
                            resultBundle.putString("security_phone", securityPhone);
                            resultBundle.putString("access_token", token);
                            resultBundle.putString("net_type", "mobile");
                            resultBundle.putString("carrier_from", "mobile");
                            resultBundle.putString("openId", openId);
                            resultBundle.putString("authType", authType); // 认证类型
                            resultBundle.putString("authTypeDes", authTypeDes); // 认证类型描述
                            resultBundle.putString("scripExpiresIn", String.valueOf(scripExpiresIn));
                            resultBundle.putString("expires_in", String.valueOf(tokenExpiresIn));
                            // Absolute token expiry in epoch ms, as a string: tokenExpiresIn 600
                            // at time T gives T + 600000. expires_in keeps the relative seconds.
                            resultBundle.putString("expires_time", String.valueOf(System.currentTimeMillis() + tokenExpiresIn * 1000L));
                            resultBundle.putString("raw_result", jsonObject.toString());
                            resultBundle.putString("carrier_app_id", config.appId);

                            // Only the phone and the scrip expiry are written to the store; the
                            // token itself travels in the Bundle and is not cached.
                            MobileCarrier cacheInfo = getCacheInfo();
                            cacheInfo.setSecurityPhone(securityPhone);
                            cacheInfo.setExpiresAt(System.currentTimeMillis() + scripExpiresIn * 1000L); // 有效期
                            TokenStore.save(cacheInfo);

                            OneKeyResult oneKeyResult = new OneKeyResult(callback, resultBundle);
                            deliverResult(oneKeyResult); // 反馈数据
                            logEvent("one_click_login_token_response",
                                    OneKeyReporter.buildEvent(getContext(), true,
                                            null, null, duration, null, "china_mobile", null,
                                            null, simSlot, callback));
                        } else {
                            // Reached with resultCode 103000 but no token, so 103000 is reported
                            // together with the message invalid_response.
                            final String errCode = jsonObject != null ? jsonObject.optString("resultCode") : "-1";
                            final String errMsg = "invalid_response";
                            performRequest(errCode, errMsg, null, "mobile",
                                    null, null, simSlot,
                                    2,
                                    System.currentTimeMillis() - startTime, jsonObject, callback);
                        }
                    } else {
                        final String errCode = jsonObject != null ? jsonObject.optString("resultCode") : "-1";
                        final String errMsg = jsonObject != null ? "unknown" : "invalid_response";
                        performRequest(errCode, errMsg, null, "mobile",
                                null, null, simSlot,
                                2,
                                System.currentTimeMillis() - startTime, jsonObject, callback);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            performRequest("-1", e.getMessage(), null, "mobile",
                    null, null, simSlot,
                    2,
                    System.currentTimeMillis() - startTime, null, callback);
        }
    }

    /**
     * Follows the requestLoginToken flow but goes through mobileAuth and the validate events. The
     * returned Bundle carries no security_phone or openId.
     */
    @Override
    public void validateToken(final int simSlot, final AuthCallback callback) {
        stopped = false;
        if (!isEnabled()) {
            reportCarrierDisabled("mobile", null, null, simSlot, "one_click_validate_token_response", 2, callback);
            return;
        }
        if (isCached()) {
            if (!PermissionChecker.hasPermission(getContext(), Manifest.permission.READ_PHONE_STATE)) {
                reportNoPermission(null, null, simSlot, "one_click_validate_token_response", 2, callback);
                return;
            }
        }

        if (config == null) {
            if (callback != null && !stopped) {
                callback.onResult(OneKeyReporter.buildResult("-3", "sdk_init_error", "mobile", simSlot, 2, null));
            }
            logEvent("one_click_validate_token_response",
                    OneKeyReporter.buildEvent(getContext(), false, "-3", "sdk_init_error",
                            0L, null, "china_mobile", null,
                            null, simSlot, callback));
            return;
        }

        logEvent("one_click_validate_token_send", OneKeyReporter.buildEvent(getContext(), "china_mobile", null, null, simSlot, callback));

        final long startTime = System.currentTimeMillis();
        try {
            authnHelper.setOverTime(getTimeoutMillis((String) null));
            authnHelper.mobileAuth(config.appId, config.appKey, new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    final long duration = System.currentTimeMillis() - startTime;
                    if (jsonObject != null && "103000".equals(jsonObject.optString("resultCode"))) {
                        if (jsonObject.has("token")) {
                            String token = jsonObject.optString("token");
                            String authType = jsonObject.optString("authType");
                            String authTypeDes = jsonObject.optString("authTypeDes");
                            int scripExpiresIn = jsonObject.optInt("scripExpiresIn");
                            int tokenExpiresIn = jsonObject.optInt("tokenExpiresIn");
                            Bundle resultBundle = new Bundle();
                            resultBundle.putString("access_token", token);
                            resultBundle.putString("net_type", "mobile");
                            resultBundle.putString("carrier_from", "mobile");
                            resultBundle.putString("authType", authType); // 认证类型
                            resultBundle.putString("authTypeDes", authTypeDes); // 认证类型描述
                            resultBundle.putString("scripExpiresIn", String.valueOf(scripExpiresIn));
                            resultBundle.putString("expires_in", String.valueOf(tokenExpiresIn));
                            resultBundle.putString("expires_time", String.valueOf(System.currentTimeMillis() + tokenExpiresIn * 1000L));
                            resultBundle.putString("raw_result", jsonObject.toString());
                            resultBundle.putString("carrier_app_id", config.appId);

                            // Unlike requestLoginToken, only an existing MobileCarrier entry has
                            // its expiry refreshed. When the store holds none, or holds another
                            // type, nothing is saved and the token is still delivered.
                            int operatorType = OneKeyUtils.getOperatorType(getContext());
                            TokenInfo tokenInfo = TokenStore.get(operatorType);
                            if (tokenInfo instanceof MobileCarrier) {
                                MobileCarrier mobileInfo = (MobileCarrier) tokenInfo;
                                mobileInfo.setExpiresAt(System.currentTimeMillis() + scripExpiresIn * 1000L); // 有效期
                                TokenStore.save(mobileInfo);
                            }

                            OneKeyResult oneKeyResult = new OneKeyResult(callback, resultBundle);
                            deliverResult(oneKeyResult); // 反馈数据
                            logEvent("one_click_validate_token_response",
                                    OneKeyReporter.buildEvent(getContext(), true,
                                            null, null, duration, null, "china_mobile", null,
                                            null, simSlot, callback));
                        } else {
                            final String errCode = jsonObject != null ? jsonObject.optString("resultCode") : "-1";
                            final String errMsg = "invalid_response";
                            performRequest(errCode, errMsg, null, "mobile",
                                    null, null, simSlot,
                                    2,
                                    System.currentTimeMillis() - startTime, jsonObject, callback);
                        }
                    } else {
                        final String errCode = jsonObject != null ? jsonObject.optString("resultCode") : "-1";
                        final String errMsg = jsonObject != null ? "unknown" : "invalid_response";
                        performRequest(errCode, errMsg, null, "mobile",
                                null, null, simSlot,
                                2,
                                System.currentTimeMillis() - startTime, jsonObject, callback);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            performRequest("-1", e.getMessage(), null, "mobile",
                    null, null, simSlot,
                    2,
                    System.currentTimeMillis() - startTime, null, callback);
        }
    }

    /**
     * Returns the TokenStore entry keyed by the device's current operator type if it is a
     * MobileCarrier. A new MobileCarrier is returned unsaved, so the caller must call
     * TokenStore.save for it to persist.
     */
    protected MobileCarrier getCacheInfo() {
        int operatorType = OneKeyUtils.getOperatorType(getContext());
        TokenInfo tokenInfo = TokenStore.get(operatorType);
        if (tokenInfo instanceof MobileCarrier) {
            return (MobileCarrier) tokenInfo;
        } else {
            return new MobileCarrier(operatorType);
        }
    }

    /**
     * Reports -7 no_read_phone_state_permission_error. The callback is skipped once stopped is
     * set, but the event is logged either way, with netTag as the event name and the carrier label
     * "mobile".
     */
    private void reportNoPermission(String from, String appId, int simSlot, String netTag, int type, AuthCallback callback) {
        if (callback != null && !stopped) {
            callback.onResult(buildResult("-7", "no_read_phone_state_permission_error", "mobile", simSlot, type));
        }
        logEvent(netTag, OneKeyReporter.buildEvent(getContext(), false, "-7", "no_read_phone_state_permission_error",
                0L, null, "mobile", from, appId, simSlot, callback));
    }
}
