/*
 * Opens HttpURLConnections with 5000 ms connect and read timeouts: getRequest puts the encoded
 * parameters in the url and connects, postRequest writes them as a UTF-8 body. The caller reads
 * the reply from the returned component's connection, for example with getStreamAsString, and must
 * then pass the connection and stream to afterConn.
 */
package com.elderex.p6cloudgame.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP requests to the client's backend and site API: form-encoded GET and POST, the reply
 * read as text, and the connection closed afterwards.
 */
public class WebRequestUtil {
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;

    /**
     * An open request: the connection, and for a POST the stream the form was written to (null for
     * a GET). Hand both to afterConn when done.
     */
    public static class WebRequestComponent {
        public HttpURLConnection connection;
        public OutputStream outputStream;
    }

    public static WebRequestComponent getRequest(String url, Map<String, String> params) throws IOException {
        String query = encodeParams(params);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // Only opens the connection; the caller reads the response code and body later.
        conn.connect();
        WebRequestComponent component = new WebRequestComponent();
        component.connection = conn;
        return component;
    }

    public static WebRequestComponent postRequest(URL url, Map<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        WebRequestComponent component = new WebRequestComponent();
        component.connection = conn;
        try {
            // Getting the output stream sends the headers, so all request properties must be set
            // above this line.
            component.outputStream = conn.getOutputStream();
            component.outputStream.write(encodeParams(params).getBytes(StandardCharsets.UTF_8));
            component.outputStream.flush();
        } catch (IOException e) {
            // The caller never receives the component on a write failure, so the connection and
            // any opened stream are released here before rethrowing.
            afterConn(conn, component.outputStream);
            throw e;
        }
        return component;
    }

    public static String getStreamAsString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read throws, so callers need not close it.
            in.close();
        }
        // Decoding waits until all bytes are collected, so a multi-byte UTF-8 character split
        // across two reads stays whole.
        return out.toString("UTF-8");
    }

    public static void afterConn(HttpURLConnection conn, OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                // A close failure is only printed, so the disconnect below still runs.
                e.printStackTrace();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            // A null value gives "key=" with nothing after it: {a=null, b="x y"} encodes as
            // "a=&b=x+y", in the map's iteration order.
            if (entry.getValue() != null) {
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
