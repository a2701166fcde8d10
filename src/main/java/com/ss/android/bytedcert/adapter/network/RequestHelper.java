/*
 * Sends HTTP requests through a NetService built by RetrofitUtils.createSsService and returns the
 * response body as a string. Each method first hands its arguments to PatchProxy.proxy with
 * changeRedirect, and a non-null PatchProxyResult is returned in place of the method's own work.
 * Otherwise the GET and POST helpers pick a service for their URL in createService, turn headers
 * into a Header list with toHeaders and run the call synchronously in executeCall. postMultiPart2
 * builds form and file parts and always uses the default service.
 */
package com.ss.android.bytedcert.adapter.network;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.constants.ApiConfig;
import com.ss.android.bytedcert.net.fetch.HostResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestHelper {

  /**
   * The one static field, shared across the process and read by every method; each method passes
   * it to PatchProxy.proxy together with its own identifier string.
   */
  public static ChangeQuickRedirect changeRedirect;

  RequestHelper() {}
  private static NetService createDefaultService() {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ee91bf497fde222c28fdba1d50da1339")) != null)
      return (NetService)patchProxyResult.result;
    return RetrofitUtils.createSsService(ApiConfig.getBaseUrl(), NetService.class);
  }
  private static NetService createService(String url) {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, "045c387787aa384d007728b0b41c4e0d")) != null)
      return (NetService)patchProxyResult.result;
    // The prefix test is case-sensitive: a value starting with "https" goes through HostResolver,
    // while a bare path or an upper-case "HTTP" prefix falls back to ApiConfig's base URL. A null
    // url throws NullPointerException here.
    if (!url.startsWith("http"))
      return createDefaultService();
    HostResolver hostResolver = new HostResolver(url);
    hostResolver.resolve();
    return RetrofitUtils.createSsService(hostResolver.getBaseUrl(), NetService.class);
  }
  
  private static SsResponse<String> executeCall(Call<String> call) throws Exception {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { call }, null, changeQuickRedirect, true, "3c2ec609a1f2c80ff5f7bf389ced4de6")) != null)
      return (SsResponse<String>)patchProxyResult.result;
    // execute() blocks the calling thread and its exceptions propagate; a null call gives a null
    // response, which the callers turn into "request error".
    return (call != null) ? call.execute() : null;
  }
  
  public static String doGet2(String url, Map<String, String> headers, Map<String, String> queryParams, Object extra) throws Exception {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { url, headers, queryParams, extra }, null, changeQuickRedirect, true, "42cf33cee8b97b13e5f9d6eef26dcae5")) != null)
      return (String)patchProxyResult.result;
    NetService netService = createService(url);
    // The full url both chooses the service and serves as the request target; a null headers map
    // becomes an empty list.
    SsResponse<String> response = executeCall(netService.doGet(true, url, queryParams, toHeaders(headers), extra));
    // The error text is returned rather than thrown, so callers detect it only by comparing with
    // that literal.
    return (response == null) ? "request error" : response.body();
  }
  
  public static String doPost2(String url, Map<String, String> headers, Map<String, String> params, Object extra) throws Exception {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { url, headers, params, extra }, null, changeQuickRedirect, true, "c29ff8215de2e8547af53ecffbcc328f")) != null)
      return (String)patchProxyResult.result;
    NetService netService = createService(url);
    // NetService.doPost takes the header list before the params map, the reverse of doGet's
    // argument order.
    SsResponse<String> response = executeCall(netService.doPost(true, url, toHeaders(headers), params, extra));
    return (response == null) ? "request error" : response.body();
  }
  
  public static String postBody2(String url, Map<String, String> headers, String body, Object extra) throws Exception {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { url, headers, body, extra }, null, changeQuickRedirect, true, "e0b1db00c89086ca961fba5dc48fd8e6")) != null)
      return (String)patchProxyResult.result;
    NetService netService = createService(url);
    SsResponse<String> response = executeCall(netService.postBody(true, url, toHeaders(headers), new TypedString(body), extra));
    return (response == null) ? "request error" : response.body();
  }
  
  public static String postMultiPart2(int maxLength, String url, Map<String, String> params, Map<String, Pair<String, byte[]>> files) throws Exception {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(maxLength), url, params, files }, null, changeQuickRedirect, true, "b642f82582d0248fac7925ce395fbe17")) != null)
      return (String)patchProxyResult.result;
    Map<String, TypedOutput> parts = new HashMap<>();
    // params must be non-null; entries with a null or empty key or value are skipped, since
    // TextUtils.isEmpty is true for both.
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
        parts.put(key, new TypedString(value)); 
    } 
    // files may be null. A file part needs a non-empty key and file name and non-null bytes,
    // though a zero-length array still passes. Because this loop runs after the text loop, a file
    // replaces a param with the same key, so params {a=1, b=""} plus files {a=(x.jpg, bytes)}
    // leave a single part, a, holding the bytes.
    if (files != null && files.size() != 0)
      for (Map.Entry<String, Pair<String, byte[]>> entry : files.entrySet()) {
        String key = entry.getKey();
        Pair<String, byte[]> pair = entry.getValue();
        if (!TextUtils.isEmpty(key) && pair != null) {
          String fileName = pair.first;
          byte[] data = pair.second;
          if (!TextUtils.isEmpty(fileName) && data != null)
            parts.put(key, new TypedByteArray("application/octet-stream", data, fileName)); 
        } 
      }  
    // The default service is used whatever url holds; url and maxLength are passed on, with null
    // in the two remaining slots.
    SsResponse<String> response = executeCall(createDefaultService().postMultiPart(true, maxLength, url, null, parts, null));
    return (response == null) ? "request error" : response.body();
  }
  
  private static List<Header> toHeaders(Map<String, String> headers) {
    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
    PatchProxyResult patchProxyResult;
    if ((patchProxyResult = PatchProxy.proxy(new Object[] { headers }, null, changeQuickRedirect, true, "20b1e07d134708f566c6ec38dbb54d8a")) != null)
      return (List<Header>)patchProxyResult.result;
    // Never returns null: a null or empty map gives an empty list, otherwise one Header per entry
    // in the map's iteration order.
    ArrayList<Header> headerList = new ArrayList<>();
    if (headers != null && !headers.isEmpty())
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        if (entry != null)
          headerList.add(new Header(entry.getKey(), entry.getValue())); 
      }  
    return headerList;
  }
}
