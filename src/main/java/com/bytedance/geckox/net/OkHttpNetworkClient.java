/*
 * Implements the network client on OkHttp. GET, JSON POST and form POST all go through execute,
 * which reads the whole response into a NetResponse holding the headers, the body text, the code
 * and the message. downloadFile streams a body into a ProgressOutputStream and resumes from an
 * offset when the server honors a Range request. Every request goes through client(), so a
 * subclass can swap the OkHttpClient.
 */
package com.bytedance.geckox.net;

import android.util.Pair;

import com.bytedance.geckox.buffer.stream.ProgressOutputStream;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The updater's default HTTP client, on OkHttp. */
public class OkHttpNetworkClient implements NetworkClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Connects time out after 15 s and reads after 30 s.
     */
    protected OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** The client requests go through. */
    protected OkHttpClient client() {
        return httpClient;
    }

    @Override
    public NetResponse doGet(String url) throws Exception {
        return execute(new Request.Builder().url(url).get().build());
    }

    @Override
    public NetResponse doPost(String url, String raw) throws Exception {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, raw)).build());
    }

    @Override
    public NetResponse doPost(String url, List<Pair<String, String>> params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Pair<String, String> p : params) form.add(p.first, p.second);
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    private NetResponse execute(Request request) throws Exception {
        // The try-with-resources closes the response once the body string has been read, which
        // frees the connection.
        try (Response response = client().newCall(request).execute()) {
            Map<String, String> headers = new HashMap<>();
            // OkHttp's header(name) returns the last value for a name, so a repeated header keeps
            // only its last value.
            for (String name : response.headers().names()) headers.put(name, response.header(name));
            return new NetResponse(headers, response.body() == null ? null : response.body().string(),
                    response.code(), response.message());
        }
    }

    @Override
    public void downloadFile(String url, long rangeAt, ProgressOutputStream os) throws Exception {
        Request.Builder builder = new Request.Builder().url(url).get();
        // The Range header is sent only for a positive offset, so a fresh download asks for the
        // whole file.
        if (rangeAt > 0) builder.addHeader("Range", "bytes=" + rangeAt + "-");
        try (Response response = client().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx code throws, including a range the server rejects.
                throw new RuntimeException("download failed, code: " + response.code() + ", url: " + url);
            }
            // A 206 means the server sent bytes from rangeAt onward; a 200 means it sent the whole
            // file, so writing restarts at 0. For example, with rangeAt 1000, a 206 writes the
            // first chunk at 1000 and a 200 writes it at 0.
            long at = response.code() == 206 ? rangeAt : 0;
            byte[] buf = new byte[8192];
            InputStream in = response.body().byteStream();
            for (int n; (n = in.read(buf)) > 0; at += n) {
                os.writeRangeAt(at, buf, 0, n);
            }
            os.flush();
        }
    }
}
