/*
 * handle parses the params and starts a new thread that makes a blocking HttpURLConnection call
 * and passes the JSON answer to the message's bridge through sendResult. handle itself returns
 * null at once, so the result arrives only through the bridge.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.bytedance.bdturing.TuringLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * "bytedcert.network.request": the page asks native code to send an HTTP request
 * ({"url", "method", "data"}); the answer {"code", "data"} goes back to the page on a worker
 * thread.
 */
public class NetworkRequestMethod implements JsMethod {
    private final String name = NETWORK_REQUEST;

    @Override
    public String handle(TuringCallback callback, final JsMessage message) {
        final JSONObject params;
        try {
            // Params that do not parse are logged and dropped, and no answer is sent to the page.
            params = new JSONObject(message.params);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return null;
        }
        // Each request gets a fresh thread, which keeps the network call off the caller's thread;
        // the thread ends after sendResult.
        new Thread(() -> message.bridge.sendResult(message, request(params).toString()), "bdturing-net").start();
        return null;
    }

    private static JSONObject request(JSONObject params) {
        JSONObject answer = new JSONObject();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params.getString("url")).openConnection();
            // The method defaults to GET and is upper-cased, so "post" becomes POST.
            String method = params.optString("method", "GET").toUpperCase();
            conn.setRequestMethod(method);
            String data = params.optString("data", null);
            // Only POST writes a body; data sent with any other method is ignored.
            if ("POST".equals(method) && data != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Codes of 400 and above read the error stream, which may be null, hence the check
            // below; the connection is closed either way.
            try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                if (in != null) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            answer.put("code", code).put("data", body.toString("UTF-8"));
        } catch (Exception e) {
            try {
                // Any failure, such as a missing url or no network, answers code -1 with the
                // exception's text as data.
                answer.put("code", -1).put("data", String.valueOf(e));
            } catch (JSONException ignored) {
                // string values always fit
            }
        }
        return answer;
    }

    @Override
    public String getName() {
        return name;
    }
}
