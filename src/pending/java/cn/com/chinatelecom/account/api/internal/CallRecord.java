/*
 * Collects the facts of one SDK call under a request id and turns them into a compact JSON string
 * for upload. The constructor stamps wall-clock time, app id and device build data. The setters
 * each return this so calls can chain, and they fill in result, network and operator details.
 * appendEvent builds a ';'-terminated trail of events, markEnd fixes the elapsed time on the
 * uptime clock, and toString reads everything into short JSON keys. Several methods first ask
 * PatchProxy, and when it returns a result that result is used instead of running the body.
 */
package cn.com.chinatelecom.account.api.internal;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.ClientUtils;
import cn.com.chinatelecom.account.api.CtAuth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Record of a single SDK call, serialized to JSON for upload.
 */
public class CallRecord {
    /**
     * Patch redirect handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String version = "1.2";
    private String time;
    private String tag = "";
    private String appId;
    private String deviceId = "";
    private String requestId;
    private String networkState = "";
    private String brand;
    private String model;
    private String osName;
    private String osVersion;
    private String sdkVersion;
    private String apiName = "";
    private String params = "";
    private int resultCode;
    private String message = "";
    private long startTime;
    /**
     * Captured when the record is built, on the uptime clock, which wall-clock changes do not
     * move; markEnd subtracts it to get totalTime.
     */
    private long startUptime = SystemClock.uptimeMillis();
    private long endUptime;
    /**
     * -1 means not yet measured: it is serialized as -1 if markEnd never runs, and markEnd only
     * sets it while it still holds -1.
     */
    private long totalTime = -1;
    private String operatorType;
    private int retryCount;
    /**
     * StringBuffer appends are synchronized, so different threads can add events to one record.
     */
    private StringBuffer events = new StringBuffer();

    public CallRecord(String requestId) {
        this.requestId = requestId;
        // Wall-clock creation time as text; startTime stays 0 unless setStartTime gets a positive
        // value.
        this.time = formatTime(System.currentTimeMillis());
        this.appId = CtAuth.mAppId;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osName = "Android";
        this.osVersion = Build.VERSION.RELEASE;
        this.sdkVersion = ClientUtils.getSdkVersion();
        // Default operator type; setOperatorType only replaces it with a non-empty value.
        this.operatorType = "0";
    }

    public static String formatTime(long timestamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, "82ed91330b1e2465ae51f85340584319");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe; any failure
            // yields an empty string rather than an exception.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.CHINA);
            return sdf.format(new Date(timestamp));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public CallRecord setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public CallRecord setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public CallRecord setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public CallRecord setStartTime(long startTime) {
        // Zero or negative values are ignored, so the field keeps its prior value (0 on a fresh
        // record).
        if (startTime > 0) {
            this.startTime = startTime;
        }
        return this;
    }

    public CallRecord setNetworkState(String networkState) {
        this.networkState = networkState;
        return this;
    }

    public void markEnd() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5040f406a865c9b2cbd453e6163d6458");
        if (patchProxyResult != null) {
            return;
        }
        endUptime = SystemClock.uptimeMillis();
        // Only the first call fixes totalTime. For example, a record built at uptime 1000 and
        // ended at 1450 gets 450; a second call at 1600 moves endUptime but leaves 450.
        if (totalTime == -1) {
            totalTime = endUptime - startUptime;
        }
    }

    public CallRecord setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public CallRecord setParams(String params) {
        this.params = params;
        return this;
    }

    public CallRecord setMessage(String message) {
        this.message = message;
        return this;
    }

    public CallRecord setOperatorType(String operatorType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{operatorType}, this, changeQuickRedirect, false, "7025b6704a5cfbeba8f8ecbb724a33d0");
        if (patchProxyResult != null) {
            return (CallRecord) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(operatorType)) {
            this.operatorType = operatorType;
        }
        return this;
    }

    public CallRecord appendEvent(String event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "585b65860bde351887c9ca8b4795681d");
        if (patchProxyResult != null) {
            return (CallRecord) patchProxyResult.result;
        }
        // Null or empty events are skipped, and others end with ';', so appending "a" then "b"
        // gives "a;b;".
        if (!TextUtils.isEmpty(event)) {
            events.append(event).append(";");
        }
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "19bc00f5ce14592ede48319d15a841d7");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // org.json drops a key whose value is null, so a null appId leaves out "ai". Any failure
        // returns an empty string.
        try {
            JSONObject json = new JSONObject();
            json.put("v", version);
            json.put("t", time);
            json.put("tag", tag);
            json.put("ai", appId);
            json.put("di", deviceId);
            json.put("ns", networkState);
            json.put("br", brand);
            json.put("ml", model);
            json.put("os", osName);
            json.put("ov", osVersion);
            json.put("sv", sdkVersion);

            json.put("ri", requestId);
            json.put("api", apiName);
            json.put("p", params);
            json.put("rt", resultCode);
            json.put("msg", message);
            json.put("st", startTime);
            json.put("tt", totalTime);
            json.put("ot", operatorType);
            json.put("rec", retryCount);
            json.put("ep", events.toString());
            return json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
