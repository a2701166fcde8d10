/*
 * Fetches ad-block rules for one domain from a cloud service and passes the outcome to the
 * caller's ValueCallback. fetchRules builds a JSON POST whose body holds the domain, an app id
 * from getAppIdAsInt and a device id from getDeviceId2, both read from SdkBridge's app info. It
 * sends the request asynchronously through the shared NetworkClient. On success the callback gets
 * the response body, and on failure it gets the literal "request_fail". Both paths then report an
 * event through CloudServiceReporter with the round-trip time and the time since app start.
 */
package com.bytedance.lynx.webview.cloudservice;

import android.webkit.ValueCallback;

import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.SdkBridge;
import com.bytedance.lynx.webview.util.NetworkClient;
import com.bytedance.lynx.webview.util.http.HttpRequest;
import com.bytedance.lynx.webview.util.http.HttpResponse;
import com.bytedance.lynx.webview.util.http.HttpResponseHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdblockRuleFetcher {
    public static ChangeQuickRedirect patchRedirect;
    private static final String ADBLOCK_RULES_URL = "https://scc.cloud.example/scc_sdk/adblock_rules/get";
    private static final int TIMEOUT_MS = 5000;

    /**
     * Static-only class; the private constructor keeps it from being instantiated.
     */
    private AdblockRuleFetcher() { }

    /**
     * 从云端获取AdBlock规则
     *
     * @param domain 当前页面的域名
     * @param callback 结果回调，返回响应内容，请求失败时返回"request_fail"
     */
    public static void fetchRules(String domain, final ValueCallback<String> callback) {
        // A non-null result from the patch hook means a patched implementation ran, so the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{domain, callback}, null, patchRedirect, true, "9208101d154670c0f41d3f710560cde8") != null) {
            return;
        }
        try {
            // The time is taken before the request is built. The callbacks close over this final
            // value, so the time they report includes request setup.
            final long startTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(ADBLOCK_RULES_URL);
            request.method = "POST";
            request.headers = new HashMap<>();
            request.headers.put("Content-Type", "application/json");
            request.timeout = TIMEOUT_MS;

            JSONObject body = new JSONObject();
            body.put("domain", domain);
            // Falls back to -1 when no app info is available, so the server still receives an aid
            // field.
            body.put("aid", getAppIdAsInt());
            // Puts null when no app info holder exists. org.json's put with a null value removes
            // the name, so "did" is then absent from the body.
            body.put("did", getDeviceId2());
            body.put("device_platform", "android");
            request.body = body.toString();

            HttpResponseHandler handler = new HttpResponseHandler();
            handler.setCallback(new HttpResponse.Callback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(HttpResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "52c2c604361ea3cceb5ca3905c217d07") != null) {
                        return;
                    }
                    // The caller is notified before the report is sent, so reporting time is not
                    // added to its wait.
                    callback.onReceiveValue(new String(response.body));
                    long now = System.currentTimeMillis();
                    // Reports two durations. now - startTime is the round trip, and now minus the
                    // SDK app start time is how long after app start the answer arrived. For
                    // example, a request started at 1000 and answered at 1300, with app start at
                    // 200, gives 300 and 1100.
                    CloudServiceReporter.reportEvent(EventType.SCC_CLOUD_SERVICE_ADBLOCK, response, now - startTime, now - SdkBridge.getInstance().getAppStartTime());
                }

                @Override
                public void onFailure(HttpResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "21a069df57ecb8044a239e69320f7d6c") != null) {
                        return;
                    }
                    // Failure is signalled in-band with a sentinel string, not null. Callers must
                    // compare against "request_fail" to tell it apart from a rule payload.
                    callback.onReceiveValue("request_fail");
                    long now = System.currentTimeMillis();
                    // 上报失败事件和详细信息
                    CloudServiceReporter.reportEvent(EventType.SCC_CLOUD_SERVICE_ADBLOCK, response, now - startTime, now - SdkBridge.getInstance().getAppStartTime());
                }
            });

            NetworkClient.getInstance().execute(request, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the aid sent to the server. It is -1 when there is no app info holder or its app id
     * is null. Otherwise it is the id parsed as an int with two values remapped: 13 becomes 58 and
     * 35 becomes 59. Any other id passes through unchanged.
     */
    private static int getAppIdAsInt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "ba3afe605b3853e5ef06a70e5db7515f");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (SdkBridge.getAppInfoHolder() != null) {
            String appId = SdkBridge.getAppInfoHolder().getAppInfo().getAppId();
            if (appId == null) {
                return -1;
            }
            int parsedAppId = Integer.parseInt(appId);
            if (parsedAppId == 13) {
                parsedAppId = 58;
            } else if (parsedAppId == 35) {
                parsedAppId = 59;
            }
            return parsedAppId;
        }
        return -1;
    }

    /**
     * Returns the host app's device id, or null when no app info holder has been set.
     */
    private static String getDeviceId2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "1de5a209d2fa0462a08fc675ed5c1e9b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (SdkBridge.getAppInfoHolder() != null) {
            return SdkBridge.getAppInfoHolder().getAppInfo().getDeviceId();
        }
        return null;
    }
}
