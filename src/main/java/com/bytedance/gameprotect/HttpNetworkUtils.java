/*
 * Sends GET and POST requests to an arbitrary URL through a service interface built for each call,
 * either synchronously or by enqueueing. Each request method splits the URL into a base URL and a
 * path, creates an IHttpNetworkApi service for that base, and converts the query and header maps
 * into strings and Header objects. It then branches on the request id. An id of -1 runs the call
 * on the caller's thread and returns the body bytes or a failure string; any other id enqueues the
 * call, returns 0 at once, and lets ResponseCallback report the outcome under that id to
 * NetworkResultReporter.
 */
package com.bytedance.gameprotect;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.util.o;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpNetworkUtils {
    /**
     * Hot-patch hook: each patchable method first offers its call to PatchProxy and, when that
     * returns a non-null result, returns it instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Generic endpoint whose URL, query map and header list are all supplied per call, so one
     * interface serves every address.
     */
    static interface IHttpNetworkApi {
        @GET
        Call<TypedInput> doGet(@Url String url,
                               @QueryMap(encode = true) Map<String, String> queryParams,
                               @HeaderList List<Header> headers,
                               @AddCommonParam boolean commonParam);

        @POST
        Call<TypedInput> doPost(@Url String url, @Body TypedByteArray params,
                                @QueryMap(encode = true) Map<String, String> queryParams,
                                @HeaderList List<Header> headers,
                                @AddCommonParam boolean commonParam);
    }


    /**
     * Returns byte[] for a successful synchronous call, Integer 0 once an asynchronous call is
     * enqueued, and the string "Exception occurred" when the synchronous status is unsuccessful or
     * any step throws; callers tell these apart by type.
     */
    public static Object requestGet(long rid, String url, Map<String, Object> params,
                                  Map<String, Object> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(rid), url, params, headers}, null,
                changeQuickRedirect, true, "a823db4c08a1f286a857939c6180a91b");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        // Null maps become empty ones because toStringMap iterates its argument without a null
        // check.
        if (params == null) {
            params = new HashMap<>();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        Object failResp = "Exception occurred";
        try {
            // The pair's first element is the service base URL and its second is the path passed
            // as the @Url argument.
            Pair<String, String> baseUrlPathPair = o.b(url, null);
            String baseUrl = baseUrlPathPair.first;
            String path = baseUrlPathPair.second;
            // A new service instance is created for every request, bound to this call's base URL.
            IHttpNetworkApi ttNetworkApi = RetrofitUtils.createSsService(baseUrl, IHttpNetworkApi.class);
            // False goes to the @AddCommonParam argument. A null map value makes toStringMap
            // throw, and the catch below turns that into the failure string.
            Call<TypedInput> call = ttNetworkApi.doGet(path, toStringMap(params), toHeaderList(headers), false);
            // -1 marks a synchronous request; any other value is the id that the callback later
            // reports results under.
            if (rid != -1) {
                // async
                call.enqueue(new ResponseCallback(rid));
                return 0;
            } else {
                // sync
                SsResponse<TypedInput> resp = call.execute();
                // An unsuccessful status skips this return and falls through to the failure
                // string, so the sync path gives the caller neither the status code nor the error
                // body.
                if (resp.isSuccessful()) {
                    return readBytes(resp.body());
                }
            }
        } catch (Exception e) {
        }
        return failResp;

    }



    /**
     * Same flow as requestGet, except that the raw bytes are sent as an application/octet-stream
     * body and the map goes into the query string.
     */
    public static Object requestPost(long rid, String url, byte[] params, Map<String, Object> queryParams,
                                   Map<String, Object> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(rid), url, params, queryParams, headers},
                null, changeQuickRedirect, true, "0f511e6998749c271638995a826fd529");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        Object failResp = "Exception occurred";
        try {
            Pair<String, String> baseUrlPathPair = o.b(url, null);
            String baseUrl = baseUrlPathPair.first;
            String path = baseUrlPathPair.second;
            IHttpNetworkApi ttNetworkApi = RetrofitUtils.createSsService(baseUrl, IHttpNetworkApi.class);
            TypedByteArray body = new TypedByteArray("application/octet-stream", params);
            Call<TypedInput> call = ttNetworkApi.doPost(path, body, toStringMap(queryParams), toHeaderList(headers), false);
            if (rid != -1) {
                // async
                call.enqueue(new ResponseCallback(rid));
                return 0;
            } else {
                // sync
                SsResponse<TypedInput> resp = call.execute();
                if (resp.isSuccessful()) {
                    return readBytes(resp.body());
                }
            }
        } catch (Exception e) {
        }
        return failResp;
    }


    /**
     * Carries the request id given at enqueue time and attaches it to every result it reports.
     */
    static class ResponseCallback implements ExpandCallback<TypedInput> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private long requestId;

        ResponseCallback(long requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
            // do nothing
        }

        @Override
        public void onAsyncResponse(Call<TypedInput> call, SsResponse<TypedInput> response) {
            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false,
                    "89c3c6a1fc33a26699f9d4e985233f6b") != null) {
                return;
            }
            byte[] data = null;
            try {
                data = readBytes(response.isSuccessful() ? response.body() : response.errorBody());
            } catch (IOException e) {
                // do nothing
            }
            NetworkResultReporter.reportSuccess(requestId, String.valueOf(response.code()), data);
        }

        @Override
        public void onFailure(Call<TypedInput> call, Throwable t) {
            if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false,
                    "9519251b1db67573967350bfc808fa73") != null) {
                return;
            }
            NetworkResultReporter.reportFailure(requestId, t.getMessage());
        }

        @Override
        public void onAsyncPreRequest(RequestBuilder requestBuilder) {
            // do nothing
        }
    }

    /**
     * Converts each value with toString, so {"page": 2} becomes {"page": "2"}. Both src and its
     * values must be non-null.
     */
    private static Map<String,String> toStringMap(Map<String,Object> src) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true,
                "1359308e2abfa84e499e8aa26f6e922b");
        if (proxyResult != null) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String,Object> entry : src.entrySet()) {
            out.put(entry.getKey(), entry.getValue().toString());
        }
        return out;
    }

    /**
     * Builds one Header per entry, in the map's iteration order; a null map yields an empty list.
     */
    private static List<Header> toHeaderList(Map<String, Object> headerMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headerMap}, null, changeQuickRedirect, true,
                "1a62b9cae3b55af1b854efaacc3314b7");
        if (proxyResult != null) {
            return (List<Header>) proxyResult.result;
        }
        if (headerMap == null) {
            return new ArrayList<>();
        }
        List<Header> result = new ArrayList<>(headerMap.size());
        for (Map.Entry<String, Object> entry : headerMap.entrySet()) {
            Header header = new Header(entry.getKey(), entry.getValue().toString());
            result.add(header);
        }
        return result;
    }


    /**
     * Drains the stream in chunks of up to 4096 bytes, so a 10000-byte body is read as 4096, 4096
     * and 1808 bytes before read returns -1. The input is closed even if a read throws; closing a
     * ByteArrayOutputStream has no effect, so toByteArray still works.
     */
    private static byte[] readBytes(TypedInput input) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true,
                "61d94b2dee1d153c7b416d010ab7c992");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream in = input.in();
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                bos.write(buffer, 0, count);
            }
            bos.flush();
            bos.close();
        } finally {
            in.close();
        }
        return bos.toByteArray();
    }
}
