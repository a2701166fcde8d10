/*
 * Resolves a deferred deep link once per process by sending device traits to a remote endpoint.
 * fetchDeferredLink gates the request. Then, on a background thread, buildRequestUrl and
 * getNetworkType assemble query parameters, requestFingerprint performs the GET, and parseResponse
 * extracts data.scheme while reporting success or failure to the monitor. The resulting string
 * goes to processClipboardData, which may report a DEVICE_PRINT event, and then to the callback
 * dispatcher. The singleton's pendingCheck flag is the state shared across calls.
 */
package com.bytedance.ug.sdk.deeplink;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.ug.sdk.deeplink.api.internal.InternalDeepLinkApi;
import com.bytedance.ug.sdk.deeplink.callback.DeeplinkCallbackDispatcher;
import com.bytedance.ug.sdk.deeplink.interfaces.IDeviceServices;
import com.bytedance.ug.sdk.deeplink.monitor.DeeplinkMonitor;
import com.bytedance.ug.sdk.deeplink.settings.DeeplinkSettings;
import com.bytedance.ug.sdk.deeplink.utils.DebugLogger;
import com.bytedance.ug.sdk.deeplink.utils.EventLogger;
import com.bytedance.ug.sdk.deeplink.utils.HttpClient2;
import com.bytedance.ug.sdk.deeplink.utils.JsonUtils;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;
import com.bytedance.ug.sdk.deeplink.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFingerprint {
    private static final String TAG = "FingerPrintUtil";

    private DeviceFingerprint() {

    }

    public static DeviceFingerprint getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the singleton until getInstance first runs, relying on
     * class initialization for thread safety.
     */
    private static class InstanceHolder {
        private static DeviceFingerprint INSTANCE = new DeviceFingerprint();
    }

    private final String deeplinkApiUrl = "https://deeplink.example/api/get_deeplink_data";

    /**
     * Starts true and is cleared once, so at most one fetch is attempted per process.
     */
    private final AtomicBoolean pendingCheck = new AtomicBoolean(true);

    // 仅在首次调用、非首次安装且开关开启时请求设备指纹
    public void fetchDeferredLink(Context context, final String scheme) {
        // The flag is cleared before the other checks. A call rejected by the install flag or the
        // settings therefore still uses up the single attempt, and later calls return immediately.
        if (!pendingCheck.compareAndSet(true, false)
                || !PrefsHelper.getBoolean(context, "is_not_first_installed")
                || !DeeplinkSettings.isEnabled(context)) {
            return;
        }

        // The network request can block for up to two seconds, so the whole chain runs off the
        // main thread.
        MainThreadUtils.runOffMainThread(new Runnable() {
            @Override
            public void run() {
                String fingerprint = requestFingerprint(context, scheme);
                processClipboardData(scheme, fingerprint);
                // Dispatch happens even when the fingerprint is empty, so callbacks also hear
                // about a failed lookup.
                DeeplinkCallbackDispatcher.dispatch(fingerprint, "", null);
            }
        });
    }

    private void processClipboardData(String scheme, String fingerprint) {
        // Continues only when the caller passed an empty scheme. When a scheme is already known,
        // no match check or event happens.
        if (!TextUtils.isEmpty(scheme)) {
            return;
        }

        InternalDeepLinkApi api = AbilityRegistry.INSTANCE.get(InternalDeepLinkApi.class);
        // The handler comes from parseUrl with SCHEME_KEY. A missing api or handler leaves
        // schemeMatched false, and nothing is reported.
        ClipHandler handler = api != null ? api.parseUrl(ClipHandler.SCHEME_KEY) : null;
        boolean schemeMatched = handler != null && handler.isSchemeMatched(fingerprint);
        if (schemeMatched) {
            TicketReporter.INSTANCE.report(EventType.DEVICE_PRINT);

            EventLogger.log(EventType.DEVICE_PRINT, fingerprint, null);
        }
    }

    private String requestFingerprint(Context context, String scheme) {
        String result = null;
        long startTime = System.currentTimeMillis();
        try {
            // Falls back to the bare endpoint if no builder is returned, though buildRequestUrl as
            // shown always returns one.
            String url = deeplinkApiUrl;
            Uri.Builder builder = buildRequestUrl(context);
            if (builder != null) {
                builder.appendQueryParameter("scheme", scheme);
                url = builder.toString();
            }
            HttpClient2 httpClient = HttpClient2.getInstance();
            Map<String, String> headers = new HashMap<>();
            // The timeout is 2000 ms and the headers are empty. A null body returns an empty
            // string directly, without any monitor report.
            result = httpClient.get(url, headers, true, 2000L);
            if (result == null) {
                return "";
            }
        } catch (Throwable e) {
            // After an exception, result stays null, and parseResponse then reports an
            // empty-response failure.
            e.printStackTrace();
        }
        return parseResponse(result, startTime);
    }

    /**
     * Reports 1 to the monitor on success and 0 on every failure path, with error_msg explaining
     * the failure, and passes startTime along each time.
     */
    private String parseResponse(String responseStr, long startTime) {
        JSONObject extra = new JSONObject();
        if (TextUtils.isEmpty(responseStr)) {
            JsonUtils.put(extra, "error_msg", "the response is empty");
            DeeplinkMonitor.reportFingerprint(0, extra, startTime);
            return "";
        }

        JSONObject response = null;
        try {
            response = new JSONObject(responseStr);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (response == null) {
            JsonUtils.put(extra, "error_msg", "the response convert to JSONObject failed");
            DeeplinkMonitor.reportFingerprint(0, extra, startTime);
            return "";
        }

        // optInt yields 0 when code is absent, so a body without a code field is treated as
        // success.
        int code = response.optInt("code");
        String result = "";
        if (code == 0) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // A success with no data object or no scheme still returns an empty string but is
                // reported as 1.
                result = data.optString("scheme");
            }
            DeeplinkMonitor.reportFingerprint(1, extra, startTime);
        } else {
            String message = response.optString("message");
            JsonUtils.put(extra, "error_msg", message);
            DeeplinkMonitor.reportFingerprint(0, extra, startTime);

            DebugLogger.log(TAG, "the request of device fingerprint is failed, the message is : " + message);
        }
        return result;
    }

    /**
     * 拼接请求参数：aid、did、设备型号、屏幕尺寸及网络类型
     */
    private Uri.Builder buildRequestUrl(Context context) {
        Uri.Builder requestUrl = Uri.parse(deeplinkApiUrl).buildUpon();
        IZlinkDepend zlinkDepend = ZlinkDependHolder.getZlinkDepend();
        if (zlinkDepend != null) {
            String appId = zlinkDepend.getAppId();
            // aid and did are added only when a depend object exists, and a null or empty device
            // id becomes an empty value.
            requestUrl.appendQueryParameter("aid", appId);

            String deviceId = zlinkDepend.getDeviceId();
            requestUrl.appendQueryParameter("did", TextUtils.isEmpty(deviceId) ? "" : deviceId);
        }

        requestUrl.appendQueryParameter("os", "android");
        requestUrl.appendQueryParameter("db", Build.BRAND);
        requestUrl.appendQueryParameter("dm", Build.MODEL);

        // Screen size and network type need a context. With a null context they are omitted, while
        // os, db and dm are still sent.
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm != null ? wm.getDefaultDisplay() : null;
            if (display != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                // Pixel size of the default display. For example, a 1080 x 2340 screen yields
                // sw=1080 and sh=2340.
                int sw = metrics.widthPixels;
                int sh = metrics.heightPixels;
                requestUrl.appendQueryParameter("sw", "" + sw);
                requestUrl.appendQueryParameter("sh", "" + sh);
            }
            requestUrl.appendQueryParameter("nw", getNetworkType(context));
        }
        return requestUrl;
    }

    /**
     * Returns WIFI if the Wi-Fi network is connected or connecting. Otherwise it maps the cellular
     * network type to a generation label.
     */
    private String getNetworkType(Context context) {
        if (context == null) {
            return "UNKNOWN";
        }

        ConnectivityManager connManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            // Wi-Fi is checked first, so a device on both Wi-Fi and cellular reports WIFI.
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return "WIFI";
                }
            }
        }

        TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (teleManager != null) {
            IDeviceServices deviceService = ServiceRegistry.get(IDeviceServices.class);
            // A registered IDeviceServices supplies the type through getPhoneType. Otherwise the
            // TelephonyManager value is read directly. For example, NETWORK_TYPE_LTE maps to 4G
            // and NETWORK_TYPE_UMTS to 3G.
            int phoneType = deviceService != null ? deviceService.getPhoneType(teleManager)
                    : teleManager.getNetworkType();
            switch (phoneType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case 19: // LTE_CA
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // Any value not listed above yields UNKNOWN.
                default:
                    return "UNKNOWN";
            }
        } else {
            return "UNKNOWN";
        }
    }
}
