/*
 * Posts a report's JSON text as UTF-8 to a collector address and treats a 2xx status as success.
 * The one-argument form looks up the launch/exception address in the config. The call blocks its
 * thread until the answer arrives or a 10-second timeout expires, and any error is logged and
 * returned as false.
 */
package com.bytedance.crash.upload;

import android.text.TextUtils;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.util.y;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends crash reports to the collector as JSON over HTTP POST. */
public class g {
    private static final g sInstance = new g();
    private static final int TIMEOUT_MS = 10_000;

    public static g a() {
        return sInstance;
    }

    /** Sends a reported exception to the launch/exception address. */
    public boolean a(JSONObject body) {
        return a(NpthBus.getConfigManager().getLaunchCrashUrl(), body);
    }

    /** Returns whether the collector took the report (a 2xx answer). */
    public boolean a(String url, JSONObject body) {
        // While no address is set, every send does nothing and returns false, so reports are
        // dropped silently until the host sets the URL.
        if (TextUtils.isEmpty(url) || body == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status waits for the server's answer; anything outside 200 to 299 fails,
            // e.g. 204 passes and 404 fails.
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Throwable e) {
            y.a(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
