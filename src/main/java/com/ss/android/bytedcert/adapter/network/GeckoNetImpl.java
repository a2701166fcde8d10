/*
 * Implements the Gecko resource loader's NetworkClient on top of one Retrofit service per
 * instance, built against the cert base host plus base path. doGet and the JSON doPost first run
 * the URL through UrlUtils.parseUrl and request only the second part of the returned pair, while
 * the form doPost and downloadFile pass the URL as given. Each request runs synchronously through
 * execute(), and the response headers, body, status code and reason phrase are copied into a
 * NetResponse. downloadFile instead streams the body into the caller's ProgressOutputStream in
 * chunks of up to 2048 bytes. Every method first lets PatchProxy return a result in its place and
 * skips its own body when one is returned.
 */
package com.ss.android.bytedcert.adapter.network;

import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.geckox.buffer.stream.ProgressOutputStream;
import com.bytedance.geckox.net.NetResponse;
import com.bytedance.geckox.net.NetworkClient;
import com.bytedance.geckox.utils.CloseableUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.constants.ApiConfig;

import java.io.BufferedInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeckoNetImpl implements NetworkClient {
    private static final int bufferSize = 2048;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String host = "resources.example";

    /**
     * Created when the GeckoNetImpl is constructed, from ApiConfig's base host followed by its
     * base path. Every request in this class goes through this service.
     */
    private final GeckoNetApi api = RetrofitUtils.createSsService(ApiConfig.getBaseHost() + ApiConfig.getBasePath(), GeckoNetApi.class);
    private String logTag = "GeckoNetImpl";

    public interface GeckoNetApi {
        @GET
        Call<String> doGet(@Url String str);

        @FormUrlEncoded
        @POST
        Call<String> doPost(@Url String str, @FieldMap Map<String, String> map);

        @Streaming
        @GET
        Call<TypedInput> downloadFile(@Url String str, @HeaderList List<Header> list);

        @POST
        Call<String> postBody(@Url String str, @Body TypedOutput typedOutput);
    }

    @Override // com.bytedance.geckox.net.NetworkClient
    public NetResponse doGet(String url) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "7523e7329e4574862e767bdb71e80eba");
        if (proxy != null) {
            return (NetResponse) proxy.result;
        }
        // The map argument is created inline and not kept, so only the pair returned by parseUrl
        // matters here, and its second element becomes the request URL.
        Pair<String, String> urlPair = UrlUtils.parseUrl(url, new LinkedHashMap());
        // execute() runs the call synchronously on the calling thread and returns once the
        // response is available.
        SsResponse<String> execute = this.api.doGet(urlPair.second).execute();
        Logger.e(this.logTag, "do get " + urlPair.second);
        // toHeaderMap flattens the headers, and the reason phrase is read from the raw response.
        return new NetResponse(toHeaderMap(execute.headers()), execute.body(), execute.code(), execute.raw().getReason());
    }

    @Override // com.bytedance.geckox.net.NetworkClient
    public NetResponse doPost(String url, List<Pair<String, String>> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, list}, this, changeQuickRedirect, false, "1479142f30da171a6962420957379992");
        if (proxy != null) {
            return (NetResponse) proxy.result;
        }
        // Pairs are copied in list order, so when two pairs share a key the later value wins and
        // only one field with that name is sent. An empty list posts no fields.
        HashMap hashMap = new HashMap();
        if (!CollectionUtils.isEmpty(list)) {
            for (Pair<String, String> pair : list) {
                hashMap.put(pair.first, pair.second);
            }
        }
        Logger.e(this.logTag, "do post " + url);
        // Unlike doGet, this passes the URL unchanged, without going through parseUrl.
        SsResponse<String> execute = this.api.doPost(url, hashMap).execute();
        return new NetResponse(toHeaderMap(execute.headers()), execute.body(), execute.code(), execute.raw().getReason());
    }

    @Override // com.bytedance.geckox.net.NetworkClient
    public NetResponse doPost(String url, String body) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, body}, this, changeQuickRedirect, false, "5e1b1ac04895034c14d05a46691f1876");
        if (proxy != null) {
            return (NetResponse) proxy.result;
        }
        // The body is sent as UTF-8 bytes typed application/json. A null body throws here, before
        // any request is made.
        TypedByteArray typedByteArray = new TypedByteArray("application/json", body.getBytes(Charset.forName("UTF-8")));
        // As in doGet, only the second part of parseUrl's result is used as the request URL.
        Pair<String, String> urlPair = UrlUtils.parseUrl(url, new LinkedHashMap());
        SsResponse<String> execute = this.api.postBody(urlPair.second, typedByteArray).execute();
        Logger.e(this.logTag, "do post 2" + urlPair.second);
        return new NetResponse(toHeaderMap(execute.headers()), execute.body(), execute.code(), execute.raw().getReason());
    }

    @Override // com.bytedance.geckox.net.NetworkClient
    public void downloadFile(String url, long rangeAt, ProgressOutputStream progressOutputStream) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, new Long(rangeAt), progressOutputStream}, this, changeQuickRedirect, false, "cf50b0043be0d6bf29f93dd1460cffd5");
        // statusCode carries the HTTP code into the failure message. It stays 0 if execute() itself throws.
        int statusCode = 0;
        if (proxy != null) {
            return;
        }
        BufferedInputStream bufferedInputStream = null;
        try {
            try {
                Logger.e(this.logTag, "downloadFile " + url);
                // The header list is passed as null, so the request carries no extra headers.
                SsResponse<TypedInput> execute = this.api.downloadFile(url, null).execute();
                statusCode = execute.code();
                // The response body is read through a buffered stream, which the finally block
                // closes.
                bufferedInputStream = new BufferedInputStream(execute.body().in());
                byte[] buffer = new byte[2048];
                // Copies until read returns -1, writing each chunk to the progress stream as soon
                // as it is read, so the stream receives the whole body in order. Example: a
                // 5000-byte body whose reads fill the buffer arrives as writes of 2048, 2048 and
                // 904 bytes.
                while (true) {
                    int read = bufferedInputStream.read(buffer, 0, 2048);
                    if (read == -1) {
                        break;
                    }
                    progressOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // Any failure is rethrown as a RuntimeException with the status code and URL in
                // the message and the original exception as its cause. This includes a write error
                // on the progress stream and a missing body.
                throw new RuntimeException("downloadFile failed, code: " + statusCode + ", url:" + url + ", caused by:" + e.getMessage(), e);
            }
        } finally {
            // Runs on both success and failure. bufferedInputStream is still null when the failure
            // happened before the stream was opened.
            CloseableUtils.close(bufferedInputStream);
        }
    }

    /**
     * Flattens the header list into a name-to-value map. A header name that repeats keeps only its
     * last value, and an empty list yields an empty map.
     */
    private Map<String, String> toHeaderMap(List<Header> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "7af66659360bb033ff36e8c430c4f56f");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        if (!CollectionUtils.isEmpty(list)) {
            for (Header header : list) {
                hashMap.put(header.getName(), header.getValue());
            }
        }
        return hashMap;
    }
}
