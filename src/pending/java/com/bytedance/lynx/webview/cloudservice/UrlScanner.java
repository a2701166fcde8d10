/*
 * Sends URLs to a cloud scan service and relays each verdict to the glue layer. It also forwards
 * high-risk checks to the local HighRiskBlocklist. scanUrl builds the JSON body through
 * ScanRequestParams and posts it via NetworkClient with a timeout value of 2000. A per-request
 * ScanResponseCallback parses the reply and calls notifyUrlCheckDone with code, label, elapsed
 * time and the data object. It then reports the call through CloudServiceReporter. The caller's
 * startTimestamp is not used for timing here and is handed unchanged to the glue callback.
 */
package com.bytedance.lynx.webview.cloudservice;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.glue.ISdkToGlue;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.SdkBridge;
import com.bytedance.lynx.webview.util.LogUtils;
import com.bytedance.lynx.webview.util.NetworkClient;
import com.bytedance.lynx.webview.util.http.HttpRequest;
import com.bytedance.lynx.webview.util.http.HttpResponse;
import com.bytedance.lynx.webview.util.http.HttpResponseHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class UrlScanner {
    public static ChangeQuickRedirect patchRedirect;

    private UrlScanner() { }

    /**
     * Returns at once. The verdict arrives later on the response callback, never as a return
     * value.
     */
    public static void scanUrl(long startTimestamp, String url) {
        if (PatchProxy.proxy(new Object[]{new Long(startTimestamp), url}, null, patchRedirect, true, "4d208524c2eaeff507c046467d8ad3ac") != null) {
            return;
        }
        HttpRequest request = new HttpRequest("https://scc.cloud.example/scc_sdk/url_scan_v2");
        request.method = "POST";
        request.headers = new HashMap<>();
        request.headers.put("Content-Type", "application/json");
        request.timeout = 2000;
        // Params are built on the calling thread, so the ts field records when scanUrl ran.
        ScanRequestParams params = new ScanRequestParams(url);
        request.body = params.toJsonBody();
        HttpResponseHandler handler = new HttpResponseHandler();
        // Creating the callback here also stamps its request time, which becomes the start of the
        // reported cost.
        handler.setCallback(new ScanResponseCallback(startTimestamp));
        NetworkClient.getInstance().executeWithOption(request, handler, true);
    }

    /**
     * Delivers the verdict only when the web SDK is initialized and a glue bridge exists.
     * Otherwise the result is dropped without a log.
     */
    private static void notifyUrlCheckDone(boolean success, int code, String label, long startTimestamp, long costTime, String address) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Integer(code), label, new Long(startTimestamp), new Long(costTime), address}, null, patchRedirect, true, "8dbcd868b73ff12c01a32f8fe694901a") != null) {
            return;
        }
        if (TTWebSdk.isWebSdkInit()) {
            ISdkToGlue glueBridge = SdkBridge.getInstance().getGlueProvider().getSdkToGlue();
            if (glueBridge != null) {
                glueBridge.onUrlCheckDone(success, code, label, startTimestamp, costTime, address);
            }
        }
    }

    /**
     * 判断URL是否为高危链接。
     * 查BloomFilter黑名单。
     *
     * @param url iframe或子frame的URL
     * @return 是否为高危链接
     */
    public static boolean isHighRisk(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, "ea42b0af017044e4030fed8ff68cd5fc");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Pure delegate; the enable, mode and reporting rules all live in
        // HighRiskBlocklist.isHighRisk.
        return HighRiskBlocklist.getInstance().isHighRisk(url);
    }

    /**
     * One instance per request. It holds that request's start timestamp and its request and
     * response times, so it is not shared across scans.
     */
    private static class ScanResponseCallback implements HttpResponse.Callback {
        public static ChangeQuickRedirect patchRedirect;
        private long startTimestamp = -1;
        private long requestTime;
        private long responseTime;

        ScanResponseCallback(long startTimestamp) {
            this.startTimestamp = startTimestamp;
            // Both times start equal, so getCostTime gives 0 until a callback records
            // responseTime. For example, created at 5000 and answered at 5120 gives 120.
            this.requestTime = responseTime = System.currentTimeMillis();
        }

        private long getCostTime() {
            return responseTime - requestTime;
        }

        @Override
        public void onSuccess(HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "1af1bdeded17b5dbbcf4d5929ff22aa0") != null) {
                return;
            }
            responseTime = System.currentTimeMillis();

            // These defaults survive any parse failure, while success stays true. If "code" parses
            // but "data" is missing, the parsed code is kept with label "error" and an empty
            // address.
            int code = -2;
            String label = "error";
            String address = "";

            try {
                String body = new String(response.body);
                JSONObject object = new JSONObject(body);
                code = object.optInt("code", -2);
                JSONObject data = object.getJSONObject("data");
                // A data object without "label" gives an empty label, unlike the "error" default
                // left when data itself is missing.
                label = data.optString("label", "");
                String logid = getHeaderValue(response, CloudServiceReporter.LOGID_HEADER, CloudServiceReporter.LOGID_HEADER_LOWER);
                // The log id is added to the data object before it is serialized. When neither
                // header spelling is present, "" is used, so a parsed address always carries
                // scc_logid.
                data.put(CloudServiceReporter.LOGID_KEY, logid == null ? "" : logid);
                address = data.toString();
            } catch (Exception e) {
                LogUtils.d("cloudservice", "onSuccess, get response json error");
            }

            notifyUrlCheckDone(true, code, label, startTimestamp, getCostTime(), address);

            // The app-start offset uses responseTime, the same moment that ends the cost interval.
            CloudServiceReporter.reportEvent(EventType.SCC_CLOUD_SERVICE_SAFEBROWSING, response, getCostTime(), responseTime - SdkBridge.getInstance().getAppStartTime());
        }

        @Override
        public void onFailure(HttpResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "b134174a87487d01f9631ea5fa7c951b") != null) {
                return;
            }
            responseTime = System.currentTimeMillis();
            LogUtils.d("cloudservice", "onFail");

            // The code defaults to 1005 unless the error body is JSON with its own code. A null
            // response or body falls into the catch and keeps 1005. The label is always "timeout"
            // and the address empty, whatever the cause.
            int code = 1005;
            try {
                String body = new String(response.body);
                JSONObject object = new JSONObject(body);
                code = object.optInt("code", 1005);
            } catch (Exception e) {
                LogUtils.d("cloudservice", "onSuccess, get response json error");
            }
            notifyUrlCheckDone(false, code, "timeout", this.startTimestamp, getCostTime(), "");

            CloudServiceReporter.reportEvent(EventType.SCC_CLOUD_SERVICE_SAFEBROWSING, response, getCostTime(),
                    responseTime - SdkBridge.getInstance().getAppStartTime());
        }

        /**
         * Tries the primary header name first, then the alternative when the first is absent or
         * empty, and returns the first value of the list found. It returns null when the response,
         * its headers or both lists are missing. For example, with only "x-tt-logid" present, its
         * first value is returned.
         */
        private String getHeaderValue(HttpResponse response, String primaryKey, String alternativeKey) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, primaryKey, alternativeKey}, this, patchRedirect, false, "94d408d893a02cca967c99456958b301");
            if (proxy != null) {
                return (String) proxy.result;
            }
            String value = null;
            if (response != null && response.headers != null && !response.headers.isEmpty()) {
                List<String> list = response.headers.get(primaryKey);
                if (list == null || list.isEmpty()) {
                    list = response.headers.get(alternativeKey);
                }
                if (list != null && !list.isEmpty()) {
                    value = list.get(0);
                }
            }

            return value;
        }
    }

    /**
     * Builds the scan request's JSON body once, in its constructor. The instance fields mirror
     * what was put into params.
     */
    private static class ScanRequestParams {
        public static ChangeQuickRedirect patchRedirect;
        private static final String EXTRA_PARAM = "&extra=";
        private static final String DEVICE_PLATFORM_PARAM = "&device_platform=";
        private static final String DID_PARAM = "&did=";
        private static final String SIGN_PARAM = "&sign=";
        private static final String TS_PARAM = "&ts=";
        private static final String URL_PARAM = "&url=";
        private static final String AID_PARAM = "aid=";
        private JSONObject params;
        private String unusedText;

        /**
         * 请求的appId
         */
        private long appId;

        /**
         * 请求的平台
         */
        private String platform;

        /**
         * 设备ID
         */
        private String deviceId;

        /**
         * 请求时间戳
         */
        private long timestamp;

        /**
         * 请求检测的url
         */
        private String url;

        /**
         * 签名，当前为空
         */
        private String sign;

        public static final String SCAN_URL = "https://scc.cloud.example/scc_sdk/url_scan_v2";

        /**
         * Requires an app info holder to be set before construction, since its app info is read
         * directly.
         */
        ScanRequestParams(String url) {
            AppInfo appInfo = SdkBridge.getAppInfoHolder().getAppInfo();
            params = new JSONObject();
            try {
                // The SCC app id is used whenever it is non-negative, so 0 is sent as is. Only a
                // negative value falls back to the host app id, with 13 remapped to 58 and 35 to
                // 59.
                this.appId = SdkBridge.getSccAppId();
                if (this.appId < 0) {
                    // 未指定时使用宿主的appId
                    this.appId = Long.parseLong(appInfo.getAppId());
                    // 映射为扫描服务使用的appId
                    if (this.appId == 13) {
                        this.appId = 58;
                    } else if (this.appId == 35) {
                        this.appId = 59;
                    }
                }
                params.put("aid", appId);

                this.platform = "android";
                params.put("device_platform", platform);

                this.deviceId = appInfo.getDeviceId();
                params.put("did", deviceId);

                this.timestamp = System.currentTimeMillis();
                params.put("ts", this.timestamp);

                this.url = url;
                params.put("url", url);

                /*
                 * 当前没有计算sign，留作签名参数
                 */
                this.sign = "";
                params.put("sign", sign);
            } catch (Exception e) {
                LogUtils.d("cloudservice", "generate params error");
            }

        }

        /**
         * Serializes the object built in the constructor. Repeated calls give the same text unless
         * params is changed through getParams.
         */
        public String toJsonBody() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "b93b5c9d97249c2edc7ecd3c9977f9d0");
            if (proxy != null) {
                return (String) proxy.result;
            }
            return params.toString();
        }

        public JSONObject getParams() {
            return params;
        }
    }
}
