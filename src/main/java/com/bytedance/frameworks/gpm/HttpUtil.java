/*
 * Performs blocking HTTP GET requests whose query string comes from a JSON object. get passes its
 * arguments to buildUrl, which assembles the URI and adds one query parameter per JSON key, then
 * get opens the connection and reads the body. Both methods first let a patch registered through
 * patchRedirect supply the result via PatchProxy, and run their own body only when that returns
 * null. Failures are logged through GPMMonitor instead of thrown, so callers get an empty string
 * on failure.
 */
package com.bytedance.frameworks.gpm;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public class HttpUtil {

    public static ChangeQuickRedirect patchRedirect;

    public static String get(String scheme, String authority, String path, String params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scheme, authority, path, params}, null, patchRedirect, true, "e4185406ddbd699cc47d978a8d9887e3");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // The builder stays empty unless the server answers 200 and the read succeeds, so a
        // timeout, an error status or an exception all yield "".
        StringBuilder response = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(buildUrl(scheme, authority, path, params));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Lines are appended without their line breaks, so a multi-line body comes back
                // joined into one line.
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try {
                    String inputLine = null;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } finally {
                    in.close();
                }
            } else {
                GPMMonitor.loge(url.toString() + " response error:" + responseCode);
            }
        } catch (Throwable e) {
            GPMMonitor.loge("http connect error:" + e.toString());
        } finally {
            // conn is still null when building or opening the URL failed, hence the check before
            // disconnect.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response.toString();
    }

    private static String buildUrl(String scheme, String authority, String path, String params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scheme, authority, path, params}, null, patchRedirect, true, "e428a064c46ff41ac3e5225c700320d6");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        Uri.Builder builder = new Uri.Builder();
        try {
            // Parsing comes first, so if params is not a JSON object the scheme, authority and
            // path are never set either, and the exception is only logged.
            JSONObject paramsJson = new JSONObject(params);

            builder.scheme(scheme).authority(authority).path(path);

            Iterator<String> keys = paramsJson.keys();
            String key = null;
            while (keys.hasNext()) {
                key = keys.next();
                // Each value is turned into text with toString, e.g. params {"id":5,"q":"a b"}
                // adds id=5 and an encoded q parameter.
                builder.appendQueryParameter(key, paramsJson.get(key).toString());
            }
        } catch (Throwable e) {
            GPMMonitor.loge("http url error:" + e.toString());
        }

        return builder.build().toString();
    }
}
