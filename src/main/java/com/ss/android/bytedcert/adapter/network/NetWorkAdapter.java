/*
 * Implements the cert module's NetworkExecutor by handing each request to RequestHelper and
 * turning the exceptions those requests raise into codes. The GET method and both POST methods
 * convert the optional extra map into a ttnet RequestContext that carries connect, read and write
 * timeouts. The file upload passes -1 as RequestHelper's first argument and no context.
 * checkResponseException and getExceptionStatusCode each map a Throwable to an int. Every method
 * except checkResponseException first lets PatchProxy supply the result.
 */
package com.ss.android.bytedcert.adapter.network;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailableException;
import com.bytedance.ttnet.http.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.config.NetworkExecutor;

import java.util.Map;

public class NetWorkAdapter implements NetworkExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int checkResponseException(Throwable throwable) {
        // An HttpResponseException maps to 105 and a NetworkNotAvailableException to -106.
        // Anything else maps to 0, including null, since instanceof is false for null. This method
        // has no PatchProxy check.
        return throwable instanceof HttpResponseException ? 105 : throwable instanceof NetworkNotAvailableException ? -106 : 0;
    }

    @Override
    public int getExceptionStatusCode(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, "2b0348eac1abca1a5267768049445d32");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // The status is read from the exception itself. For example, an HttpResponseException
        // carrying 404 returns 404, while a null or unrelated throwable falls through to 0.
        if (throwable instanceof HttpResponseException) {
            return ((HttpResponseException) throwable).getStatusCode();
        }
        if (throwable instanceof CronetIOException) {
            return ((CronetIOException) throwable).getStatusCode();
        }
        return 0;
    }

    @Override
    public String executeGet(String url, Map<String, String> headers, Map<String, String> queryParams, Map<String, Object> extra) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, queryParams, extra}, this, changeQuickRedirect, false, "2d26c9aa63749d250463033ba34d2e8a");
        // RequestHelper is called only when no patch result exists, and the extra map supplies the
        // request's timeouts.
        return proxy != null ? (String) proxy.result : RequestHelper.doGet2(url, headers, queryParams, toRequestContext(extra));
    }

    @Override
    public String executePost(String url, Map<String, String> headers, Map<String, String> params, Map<String, Object> extra) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, params, extra}, this, changeQuickRedirect, false, "d948beffc03307ffa2d00e15d2a8abac");
        return proxy != null ? (String) proxy.result : RequestHelper.doPost2(url, headers, params, toRequestContext(extra));
    }

    @Override
    public String executePost(String url, Map<String, String> headers, String body, Map<String, Object> extra) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, body, extra}, this, changeQuickRedirect, false, "67c478fabbc59d02c199a32f0b1ff0ef");
        return proxy != null ? (String) proxy.result : RequestHelper.postBody2(url, headers, body, toRequestContext(extra));
    }

    @Override
    public String executePostFile(String url, Map<String, String> headers, Map<String, Pair<String, byte[]>> params) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, params}, this, changeQuickRedirect, false, "224a491daa6b31016b8316fa6bb120bf");
        // The upload gets no RequestContext, so timeouts from an extra map cannot be applied to
        // it. Each params entry is forwarded as is.
        return proxy != null ? (String) proxy.result : RequestHelper.postMultiPart2(-1, url, headers, params);
    }

    private RequestContext toRequestContext(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "7c6796fbf90db2fc2b36eedfab250e36");
        if (proxy != null) {
            return (RequestContext) proxy.result;
        }
        RequestContext requestContext = new RequestContext();
        // A null map gives a context holding whatever defaults RequestContext is created with.
        if (map == null) {
            return requestContext;
        }
        // Each key is copied only if present, so a missing key leaves that timeout at its default.
        // Values are cast to Long, so an Integer or String value throws ClassCastException.
        // Example: {"timeout_read": 15000L} sets only timeout_read.
        if (map.containsKey("timeout_connect")) {
            requestContext.timeout_connect = (Long) map.get("timeout_connect");
        }
        if (map.containsKey("timeout_read")) {
            requestContext.timeout_read = (Long) map.get("timeout_read");
        }
        if (map.containsKey("timeout_write")) {
            requestContext.timeout_write = (Long) map.get("timeout_write");
        }
        return requestContext;
    }
}
