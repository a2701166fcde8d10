/*
 * Loads the call, info and event lists for a partner domain and client id from a config service
 * and hands them to the cache callback. The request runs asynchronously. Both response handlers
 * pass a config or null to the callback and then report timing and a status code to BridgeMonitor.
 * The codes are 0 for success, 3 for an empty, unreadable or unsuccessful body, 2 for a network
 * failure and 1 when building or sending the request throws.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.g;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.bridge.BridgeLogger;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeCache;
import com.bytedance.sdk.bridge.js.util.UrlUtils;
import com.bytedance.sdk.bridge.monitor.BridgeMonitor;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfigFetcher extends AbstractAuthPrivilege {

    private static final String logTag = "b";
    private static final String successKey = "success";
    private static final String messageKey = "message";

    @Override
    protected void requestLoad(Map<String, String> params,
                               PrivilegeCache.CacheCallback<String, AuthPrivilegeConfig> callback) {
        // Taken before the request is queued, so each reported cost includes the network round
        // trip.
        long startTime = System.currentTimeMillis();
        try {
            RetrofitUtils.createOkService("https://config.example", ConfigRequestApi.class)
                    .getConfig(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    // A null or empty body, JSON that fails to parse, a message other than
                    // "success" or a missing data object all fall through to the null result
                    // below.
                    String result = response.body();
                    if (!UrlUtils.isNullOrEmpty(result)) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            if (isSuccess(resultJson)) {
                                JSONObject data = resultJson.optJSONObject("data");
                                if (data != null) {
                                    AuthPrivilegeConfig authPrivilegeConfig = new AuthPrivilegeConfig();
                                    // Each list keeps only non-empty entries, in server order; a
                                    // missing array leaves its list empty.
                                    collectNonEmptyStrings(data.optJSONArray("call"), authPrivilegeConfig.callList);
                                    collectNonEmptyStrings(data.optJSONArray("info"), authPrivilegeConfig.infoList);
                                    collectNonEmptyStrings(data.optJSONArray("event"), authPrivilegeConfig.eventList);
                                    // The callback gets the config before the report is built, and
                                    // the early return keeps the failure path below from also
                                    // running.
                                    callback.onResult(authPrivilegeConfig);

                                    JSONObject category = new JSONObject();
                                    JSONObject metric = new JSONObject();
                                    g.a(category, "config_success_time_cost",
                                            Long.valueOf(System.currentTimeMillis() - startTime));
                                    g.a(metric, "error_msg", (Object) "config success");
                                    BridgeMonitor.INSTANCE.reportError(0, "requestConfig",
                                            category, metric);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every unsuccessful response ends here, so the callback is answered with null
                    // on this path too.
                    callback.onResult(null);
                    JSONObject category = new JSONObject();
                    JSONObject metric = new JSONObject();
                    g.a(category, "config_failure_time_cost",
                            Long.valueOf(System.currentTimeMillis() - startTime));
                    g.a(metric, "error_msg", (Object) "config success empty");
                    BridgeMonitor.INSTANCE.reportError(3, "requestConfig",
                            category, metric);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Network errors also answer the callback with null; the metric adds the error
                    // code and event type that the response path leaves out.
                    callback.onResult(null);
                    JSONObject category = new JSONObject();
                    JSONObject metric = new JSONObject();
                    g.a(category, "config_failure_time_cost",
                            Long.valueOf(System.currentTimeMillis() - startTime));
                    g.a(metric, "error_msg", (Object) ("config_failure: " + t.getMessage()));
                    g.a(metric, "error_code", Integer.valueOf(2));
                    g.a(metric, "event_type", (Object) "requestConfig");
                    BridgeMonitor.INSTANCE.reportError(2, "requestConfig",
                            category, metric);
                }
            });
        } catch (Throwable t) {
            // Catches failures while creating the service or enqueuing the call; these are logged
            // and reported with code 1.
            BridgeLogger.INSTANCE.logInfo(logTag, "config请求异常: " + t.getMessage());
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            g.a(category, "config_error_time_cost", Long.valueOf(System.currentTimeMillis() - startTime));
            g.a(metric, "error_msg", (Object) ("config请求异常: " + t.getMessage()));
            g.a(metric, "error_code", Integer.valueOf(1));
            g.a(metric, "event_type", (Object) "requestConfig");
            BridgeMonitor.INSTANCE.reportError(1, "requestConfig", category, metric);
        }
    }

    /**
     * Appends the non-empty strings of sources to dest, so ["a","","b"] adds "a" and "b"; a null
     * array or list does nothing.
     */
    private static void collectNonEmptyStrings(JSONArray sources, List<String> dest) {
        if (sources == null || dest == null) {
            return;
        }
        int len = sources.length();
        for (int i = 0; i < len; i++) {
            // Entries that are not strings are converted to text by optString rather than skipped.
            String entry = sources.optString(i);
            if (!StringUtils.isEmpty(entry)) {
                dest.add(entry);
            }
        }
    }

    /**
     * Success means only that the top-level "message" string equals "success"; a null object is
     * never a success.
     */
    private static boolean isSuccess(JSONObject resultJson) throws JSONException {
        return resultJson != null && AuthConfigFetcher.successKey.equals(resultJson.optString(messageKey));
    }
}
