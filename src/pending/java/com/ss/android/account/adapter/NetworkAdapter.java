/*
 * Implements the account SDK's network interface on the ttnet Retrofit stack. Each public execute
 * method builds a Call through a private create method. That method splits the url, creates an
 * INetworkApi service for it and turns HeaderEntry lists into Retrofit Header lists; for form and
 * multi-part posts it also merges in the common request params. executeCall then runs the call
 * synchronously and wraps url, status, headers, body and the sent request's details in an
 * ApiResponse. Instances keep no state, and exceptions from parsing, service creation or execution
 * reach the caller.
 */
package com.ss.android.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.CommonParamsUtil;
import com.bytedance.frameworks.baselib.network.http.util.UrlParser;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.sdk.account.AccountNetworkApi;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ApiResponse;
import com.ss.android.HeaderEntry;
import com.ss.android.RequestInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Bridges AccountNetworkApi onto melveren Retrofit calls. An empty url or an unbuilt service gives a
 * null call, and a null call gives a null ApiResponse, so callers must handle null without any
 * exception being thrown.
 */
public class NetworkAdapter implements AccountNetworkApi
{
    /**
     * Handed to PatchProxy.proxy at the top of every method; whenever the proxy returns a non-null
     * result, that result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs the call on the calling thread through execute(), so this blocks until the response
     * arrives, and any exception from execute() is thrown on to the caller.
     */
    private ApiResponse executeCall(Call<String> call) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, "54d076068ec43db29a980714fa3567f1");
        if (proxy != null) {
            return (ApiResponse) proxy.result;
        }
        if (call == null) {
            return null;
        }
        SsResponse<String> response = call.execute();
        if (response == null) {
            return null;
        }
        // Fallbacks for a response with no raw part: the ApiResponse then carries url "" and
        // status -1 instead of failing.
        String url = "";
        int status = -1;
        if (response.raw() != null) {
            url = response.raw().getUrl();
            status = response.raw().getStatus();
        }
        ApiResponse apiResponse = new ApiResponse(url, status, convertHeaders(response.headers()), response.body());
        // Request details are attached only when the call exposes its request; otherwise no
        // RequestInfo is set on the response.
        if (call.request() != null) {
            apiResponse.setRequestInfo(new RequestInfo(call.request().getMaxLength(), call.request().getUrl(), convertHeaders(call.request().getHeaders())));
        }
        return apiResponse;
    }

    /**
     * Copies the name and value of each non-null header into a new HeaderEntry list in the same
     * order; null or empty input gives an empty list, not null.
     */
    private List<HeaderEntry> convertHeaders(List<Header> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "1bd9db6d7bbefb57cf458ca845d163a7");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList result = new ArrayList();
        if (list != null && !list.isEmpty()) {
            for (Header header : list) {
                if (header != null) {
                    result.add(new HeaderEntry(header.getName(), header.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * parseUrl fills queryMap, which is sent as the query map; the pair's first part selects the
     * Retrofit service and its second part is passed as the relative path.
     */
    private Call<String> createGetCall(int maxLength, String url, List<HeaderEntry> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, list}, this, changeQuickRedirect, false, "8b8db5e2fdf8bd2949710de52f58afa3");
        if (proxy != null) {
            return (Call) proxy.result;
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        LinkedHashMap queryMap = new LinkedHashMap();
        Pair<String, String> urlParts = UrlParser.parseUrl(url, queryMap);
        INetworkApi iNetworkApi = RetrofitUtils.createSsService(urlParts.first, INetworkApi.class);
        LinkedList headerList = new LinkedList();
        if (list != null && !list.isEmpty()) {
            for (HeaderEntry headerEntry : list) {
                // Null entries are dropped so no null reaches the Header list.
                if (headerEntry != null) {
                    headerList.add(new Header(headerEntry.getName(), headerEntry.getValue()));
                }
            }
        }
        if (iNetworkApi != null) {
            return iNetworkApi.doGet(true, maxLength, urlParts.second, queryMap, headerList, null);
        }
        return null;
    }

    /**
     * Uses the same url and header handling as createGetCall, plus a form body built from the
     * caller's fields.
     */
    private Call<String> createPostCall(int maxLength, String url, Map<String, String> map, List<HeaderEntry> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, map, list}, this, changeQuickRedirect, false, "27496c8c647b2b17dee8711cf4189fc7");
        if (proxy != null) {
            return (Call) proxy.result;
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        LinkedHashMap queryMap = new LinkedHashMap();
        Pair<String, String> urlParts = UrlParser.parseUrl(url, queryMap);
        INetworkApi iNetworkApi = RetrofitUtils.createSsService(urlParts.first, INetworkApi.class);
        LinkedList headerList = new LinkedList();
        if (list != null && list.size() != 0) {
            for (HeaderEntry headerEntry : list) {
                if (headerEntry != null) {
                    headerList.add(new Header(headerEntry.getName(), headerEntry.getValue()));
                }
            }
        }
        // Fields are copied into a new map, so the caller's map is not changed when common params
        // are added below.
        LinkedHashMap<String, String> fieldMap = new LinkedHashMap<>();
        if (map != null && !map.isEmpty()) {
            fieldMap.putAll(map);
        }
        // Example: fields {mobile=x, account_sdk_ignore_common_param=1} skip the common params,
        // and the flag itself stays in fieldMap and is sent with the body. Any other value, or a
        // missing key, adds them.
        if (!TextUtils.equals(fieldMap.get("account_sdk_ignore_common_param"), "1")) {
            CommonParamsUtil.putCommonParams(fieldMap, true);
        }
        if (iNetworkApi != null) {
            return iNetworkApi.doPost(maxLength, urlParts.second, queryMap, fieldMap, headerList, null);
        }
        return null;
    }

    /**
     * Unlike createPostCall, this adds the common params straight into the passed part map, so
     * that map is changed by this call.
     */
    private Call<String> createMultiPartCall(int maxLength, String url, Map<String, TypedOutput> map, List<HeaderEntry> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, map, list}, this, changeQuickRedirect, false, "370ed447e627864da2839dc36ee65f8c");
        if (proxy != null) {
            return (Call) proxy.result;
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        LinkedHashMap queryMap = new LinkedHashMap();
        Pair<String, String> urlParts = UrlParser.parseUrl(url, queryMap);
        INetworkApi iNetworkApi = RetrofitUtils.createSsService(urlParts.first, INetworkApi.class);
        LinkedList headerList = new LinkedList();
        if (list != null && list.size() > 0) {
            for (HeaderEntry headerEntry : list) {
                headerList.add(new Header(headerEntry.getName(), headerEntry.getValue()));
            }
        }
        // There is no opt-out key here as in createPostCall. Each common value is wrapped as a
        // TypedString. A common param whose key matches an existing part replaces that part's
        // value while keeping the key's first position in the LinkedHashMap.
        LinkedHashMap<String, String> commonParams = new LinkedHashMap<>();
        CommonParamsUtil.putCommonParams(commonParams, true);
        if (!commonParams.isEmpty()) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                if (entry != null) {
                    map.put(entry.getKey(), new TypedString(entry.getValue()));
                }
            }
        }
        if (iNetworkApi != null) {
            return iNetworkApi.postMultiPart(maxLength, urlParts.second, queryMap, map, headerList);
        }
        return null;
    }

    /**
     * Builds and runs the call in one step, so nothing is reused between requests.
     */
    @Override // com.bytedance.sdk.account.AccountNetworkApi
    public ApiResponse executeGet(int maxLength, String url, List<HeaderEntry> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, list}, this, changeQuickRedirect, false, "bb9fb929fd48ab1fad869bd1304cc431");
        return proxy != null ? (ApiResponse) proxy.result : executeCall(createGetCall(maxLength, url, list));
    }

    @Override // com.bytedance.sdk.account.AccountNetworkApi
    public ApiResponse executePost(int maxLength, String url, Map<String, String> map, List<HeaderEntry> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, map, list}, this, changeQuickRedirect, false, "b0e6a07c04d1c920ed35bad35426578c");
        return proxy != null ? (ApiResponse) proxy.result : executeCall(createPostCall(maxLength, url, map, list));
    }

    @Override // com.bytedance.sdk.account.AccountNetworkApi
    public ApiResponse executePostFile(int maxLength, String url, Map<String, String> map, String fileKey, String filePath, List<HeaderEntry> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, map, fileKey, filePath, list}, this, changeQuickRedirect, false, "b93c263dcdd1bf52fde32a02c7bbf115");
        if (proxy != null) {
            return (ApiResponse) proxy.result;
        }
        // This early return means an empty url stops the method before the File and the parts are
        // built.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // Part order follows insertion: first the text fields in the caller map's iteration order,
        // then the file, then the common params that createMultiPartCall adds.
        LinkedHashMap partMap = new LinkedHashMap();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                partMap.put(entry.getKey(), new TypedString(entry.getValue()));
            }
        }
        // Put after the text fields, so a text field whose key equals fileKey is replaced by the
        // file part.
        partMap.put(fileKey, new TypedFile(null, new File(filePath)));
        return executeCall(createMultiPartCall(maxLength, url, partMap, list));
    }

    @Override // com.bytedance.sdk.account.AccountNetworkApi
    public int checkResponseException(Context context, Throwable throwable) {
        return 0;
    }
}
