/*
 * Blocking HTTP GET and POST calls that return the response body as a String, plus a DEFAULT
 * implementation built on HttpURLConnection. In DEFAULT, both methods open a connection, copy
 * every header map entry onto it, and read the body through readStream only when the status is
 * 200. Exceptions raised inside the request are caught and printed instead of propagating. Any
 * failure or other status yields null, and the connection is disconnected in every case.
 */
package com.bytedance.ug.sdk.deeplink.interfaces;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public interface INetwork {

    INetwork DEFAULT = new INetwork() {
        @Override public String get(String url, Map<String, String> headers, boolean throwException, long timeOut) throws Exception {
            // A malformed URL is only printed here and urlConn stays null, so openConnection below
            // throws inside the try and get returns null.
            URL urlConn = null;
            try {
                urlConn = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) urlConn.openConnection();
                // The connect timeout is fixed at 5000 ms here, unlike post, which takes it from
                // timeOut.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                int code = conn.getResponseCode();
                // Only exactly 200 returns a body; any other status, including other 2xx codes,
                // falls through to return null.
                if (code == 200){
                    InputStream inputStream = conn.getInputStream();
                    try {
                        return readStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override public String post(String url, Map<String, String> headers, byte[] postData, long timeOut, boolean throwException, String postType, boolean needCommonParams) throws Exception {
            URL urlConn = null;
            try {
                urlConn = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) urlConn.openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // A timeOut of zero or less keeps the connection's default connect timeout; larger
                // values are cast to int.
                if (timeOut > 0) {
                    conn.setConnectTimeout((int) timeOut);
                }
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                // This is set after the caller's headers, so it replaces any Content-Type entry
                // from the headers map.
                conn.setRequestProperty("Content-Type", postType);
                conn.setInstanceFollowRedirects(true);
                conn.connect();
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                try {
                    dos.write(postData);
                    dos.flush();
                } finally {
                    dos.close();
                }
                int code = conn.getResponseCode();
                if (code == 200){
                    InputStream inputStream = conn.getInputStream();
                    try {
                        return readStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }
        // Copies the stream one byte at a time until read returns -1, then decodes with the
        // platform default charset; an empty body gives an empty string.
        public String readStream(InputStream is) throws IOException {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int I = -1;
            while ((I = is.read()) != -1) {
                baos.write(I);
            }
            return baos.toString();
        }
    };

    String get(String url, Map<String, String> headers, boolean needCommonParams, long timeout) throws Exception;

    String post(String url, Map<String, String> headers, byte[] content, long timeout, boolean needCommonParams, String contentType, boolean needWrapWsCts) throws Exception;

}
