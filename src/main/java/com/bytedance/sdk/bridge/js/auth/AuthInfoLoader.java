/*
 * Fetches the bridge access keys for the app's deployment and hands them to AuthManager to save
 * and parse. Two volatile flags gate requestAuthInfo. authRequesting blocks overlapping calls
 * while one is in flight, and authLoaded stops further calls once a response has been applied.
 * Every path that ends without applying a response clears authRequesting, so a later call can try
 * again.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.common.utility.g;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.privilege.AuthManager;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInfoLoader {
    /**
     * Set only in onResponse after applyAuthResponse returns normally, which includes its branches
     * that just log an empty or unsuccessful body.
     */
    private volatile boolean authLoaded;
    private volatile boolean authRequesting;

    private static final String logTag = "k";

    /**
     * Private so the holder's instance is the only one.
     */
    private AuthInfoLoader() {
    }

    /**
     * Returns at once if keys were loaded or a request is pending. It also stops before any
     * request when the BridgeService or its lazy config is null, or when AuthManager is not
     * enabled.
     */
    public void requestAuthInfo() {
        if (authLoaded) {
            return;
        }
        if (authRequesting) {
            return;
        }
        authRequesting = true;
        long startTime = System.currentTimeMillis();
        try {
            BridgeService bridgeService = com.bytedance.news.common.service.manager.e.a(BridgeService.class);
            if (bridgeService == null) {
                authRequesting = false;
                BridgeLogger.INSTANCE.logInfo(logTag, "bridgeService == null");
                return;
            }
            BridgeLazyConfig bridgeLazyConfig = bridgeService.initBridgeLazyConfig();
            if (bridgeLazyConfig == null) {
                authRequesting = false;
                BridgeLogger.INSTANCE.logInfo(logTag, "bridgeLazyConfig == null");
                return;
            }

            if (!AuthManager.getInstance().isEnabled()) {
                authRequesting = false;
                return;
            }

            // Everything from here to enqueue runs inside the try, so a throw while building the
            // service or body is reported with code 1.
            NewAuthRequestApi authRequestApi = RetrofitUtils.createOkService("https://auth.example/", NewAuthRequestApi.class);

            // Request body: common app info plus the local package version of the deployment
            final String deployment = bridgeLazyConfig.getDeployment();
            JsonObject requestBody = new JsonObject();
            JsonObject localPkgInfo = new JsonObject();
            JsonObject localPkgInfoChild = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            JsonObject common = new JsonObject();
            common.addProperty("aid", bridgeLazyConfig.getAid());
            common.addProperty("app_version", bridgeLazyConfig.getAppVersion());
            common.addProperty("device_id", bridgeLazyConfig.getDeviceId());
            common.addProperty("os", 0);
            requestBody.add("common", common);
            localPkgInfoChild.addProperty("local_version", 0);
            localPkgInfoChild.addProperty("channel", "_jsb_auth");
            jsonArray.add(localPkgInfoChild);
            // The resulting body is
            // {"common":{"aid":…,"app_version":…,"device_id":…,"os":0},"deployment":{<deployment>:[{"local_version":0,"channel":"_jsb_auth"}]}}.
            localPkgInfo.add(deployment, jsonArray);
            requestBody.add("deployment", localPkgInfo);

            authRequestApi.requesAuthInfo(requestBody).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求成功: ");
                    // Cleared before parsing, so the flag drops even if applyAuthResponse throws.
                    authRequesting = false;
                    String srcResult = response.body();
                    try {
                        applyAuthResponse(srcResult, deployment);
                        // A JSONException skips this line and leaves authLoaded false, so the next
                        // call requests again.
                        authLoaded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network failures are only logged, not reported to BridgeMonitor, and they
                    // leave authLoaded false.
                    authRequesting = false;
                    BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求异常: " + t.getMessage());
                }
            });
        } catch (Throwable t) {
            authRequesting = false;
            BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求异常: " + t.getMessage());
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            g.a(category, "auth_error_time_cost", Long.valueOf(System.currentTimeMillis() - startTime));
            g.a(metric, "error_msg", (Object) ("auth 请求异常: " + t.getMessage()));
            g.a(metric, "error_code", Integer.valueOf(1));
            g.a(metric, "event_type", (Object) "requestAuth");
            BridgeMonitor.INSTANCE.reportError(1, "requestAuth", category, metric);
        }
    }


    /**
     * The holder class is initialised on the first call, so the instance is created lazily and
     * once, under the JVM's class-initialisation locking.
     */
    public static AuthInfoLoader getInstance() {
        return AuthInfoLoaderHolder.instance;
    }

    private static class AuthInfoLoaderHolder {
        private static final AuthInfoLoader instance = new AuthInfoLoader();
    }

    /**
     * Accepts a response only when "status" is 0, and a missing status also reads as 0 through
     * optInt. The deployment's entry in data.packages, or "" if it is absent, is then saved and
     * parsed by AuthManager in that order. An empty body, missing data or packages, or a nonzero
     * status are only logged.
     */
    private void applyAuthResponse(String srcResult, String deploymentName) throws JSONException {
        if (TextUtils.isEmpty(srcResult)) {
            BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求成功，但是内容为空");
            return;
        }
        JSONObject jsonObject = new JSONObject(srcResult);
        String message = jsonObject.optString("message");
        int status = jsonObject.optInt("status");
        if (status == 0) {
            JSONObject pkgObjs = jsonObject.optJSONObject("data");
            if (pkgObjs != null) {
                JSONObject result = pkgObjs.optJSONObject("packages");
                if (result != null) {
                    String cloneData = result.optString(deploymentName);
                    AuthManager.getInstance().saveAccessKey(cloneData);
                    AuthManager.getInstance().parseAccessKeys(cloneData);
                } else {
                    BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求成功，但是 packages 为空");
                }

            } else {
                BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求成功，但是 data 为空");
            }
        } else {
            BridgeLogger.INSTANCE.logInfo(logTag, "auth 请求成功，但是返回结果不 success，message = " + message + " status = " + status);
        }
    }
}
