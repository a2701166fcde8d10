/*
 * Sends GET requests through one OkHttp client shared by every instance and built by the first
 * constructor call. A caller sets url, plus optional headers and params, then calls execute.
 * execute adds a timestamp, the SDK version and device fields, encodes all params into the query
 * string and enqueues the request. Results return through ApiCallback: onSuccess with the body for
 * 2xx responses, onFailure otherwise, each with the url stripped of its query.
 */
package app.net;

import android.util.Log;

import app.config.DebugSwitch;
import app.config.DeviceInfo2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.Logger2;

public class AnchorHttpClient {
    public String url;
    public HashMap<String, String> headers;
    /**
     * Values become text through String.valueOf; execute writes its own keys here, overwriting any
     * caller entries with the same names.
     */
    public HashMap<String, Object> params;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Built once under the class lock with double-checked locking; volatile makes the finished
     * client visible to other threads, so all instances share its connection pool.
     */
    public static volatile OkHttpClient sharedClient;

    public AnchorHttpClient() {
        if (sharedClient == null) {
            synchronized (AnchorHttpClient.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient.Builder()
                            .build();
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public void execute(final ApiCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "4eff590468b5acec117b87234544558e") != null) {
            return;
        }
        if (params == null) {
            params = new HashMap<>(16);
        }
        // Milliseconds since the epoch, taken fresh on each execute call.
        params.put("timestamp", System.currentTimeMillis());
        //sdk版本号
        params.put("sdk_ver", "2.0");

        if (params == null) {
            params = new HashMap<>(16);
        }
        params.put("os_version", DeviceInfo2.osVersion);
        params.put("device_type", DeviceInfo2.deviceModel);
        // 区分安卓/iOS端
        params.put("device_platform", "android");
        String link = url;
        final Map<String, Object> getParams = params;
        if (getParams != null) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(link);
                // Uses '&' if url already holds '&' or '?' after its first character, otherwise
                // '?'. Every pair then gets a trailing '&', so .../anchor_infos with client_key=k
                // becomes .../anchor_infos?client_key=k&sdk_ver=2.0&...&, in HashMap iteration
                // order.
                if (link.indexOf('&') > 0 || link.indexOf('?') > 0) {
                    stringBuilder.append("&");
                } else {
                    stringBuilder.append("?");
                }
                for (Map.Entry<String, Object> entry : getParams.entrySet()) {
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("=");
                    // Only values are encoded, as UTF-8 form data, so a space becomes '+'; keys
                    // are inserted as they are.
                    stringBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    stringBuilder.append("&");
                }
                link = stringBuilder.toString();
            } catch (Exception e) {
                // If encoding fails, link keeps the bare url and the request goes out with no
                // parameters.
                e.printStackTrace();
            }
        }
        final String url = link;
        Request.Builder builder = new Request.Builder()
                .addHeader("User-Agent", DeviceInfo2.userAgent)
                .url(url);

        // addHeader appends, so a User-Agent entry in headers adds a second value rather than
        // replacing the one set above.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        // enqueue is asynchronous: both callbacks below run on an OkHttp worker thread, not on the
        // caller's thread.
        Call okHttpCall = sharedClient.newCall(request);
        try {
            okHttpCall.enqueue(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, final IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, "b7e78e7f121c14af8a219d6f83f11879") != null) {
                        return;
                    }
                    // Callers receive the endpoint without its query, so
                    // .../anchor_infos?client_key=k& becomes .../anchor_infos.
                    String url1 = call.request().url().toString();
                    // 去掉参数
                    if (url1.contains("?")) {
                        url1 = url1.substring(0, url1.indexOf("?"));
                    }
                    if (DebugSwitch.enabled) {
                        Logger2.print("\u3010 GET \u3011\u8bf7\u6c42\u5931\u8d25", "onFailure\uff1a" + e.getMessage());
                    }
                    // A transport failure has no response, so -1 stands in for the status.
                    callback.onFailure(url1, e.getMessage(), -1, AnchorHttpClient.this);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "82c2a11970626d2c55477fa2ef8f21b0") != null) {
                        return;
                    }
                    final int httpStatusCode = response.code();
                    final String str;
                    if (response.body() != null) {
                        // Reads the whole body into memory; string() can be consumed only once per
                        // response.
                        str = response.body().string();
                    } else {
                        str = "";
                    }
                    String url = call.request().url().toString();
                    if (url.contains("?")) {
                        url = url.substring(0, url.indexOf("?"));
                    }
                    final String urlStr1 = url;

                    // isSuccessful covers codes 200 to 299. Other codes go to onFailure with the
                    // real status but only the text "error"; the body is at most logged.
                    if (response.isSuccessful()) {
                        if (DebugSwitch.enabled) {
                            Logger2.print("\u3010 GET \u3011\u8bf7\u6c42\u6210\u529f", "" + str);
                        }
                        callback.onSuccess(urlStr1, AnchorHttpClient.this, str, httpStatusCode);
                    } else {
                        if (DebugSwitch.enabled) {
                            Logger2.print("\u3010 GET \u3011\u8bf7\u6c42\u9519\u8bef", "" + httpStatusCode);
                            Logger2.print("\u3010 GET \u3011\u9519\u8bef\u7ed3\u679c", "" + str);
                        }
                        callback.onFailure(urlStr1, "error", httpStatusCode, AnchorHttpClient.this);
                    }
                }
            });
        } catch (Exception ex) {
            // If enqueue throws, the callback is never invoked, and the exception is logged only
            // when DebugSwitch is on.
            if (DebugSwitch.enabled) {
                Log.e("DOUYIN_ANCHOR_TAG " + "AnchorOkHttpClient", "", ex);
            }
        }
    }
}
