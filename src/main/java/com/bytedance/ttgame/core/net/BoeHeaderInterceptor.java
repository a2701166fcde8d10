/*
 * Adds an X-TT-ENV header holding the constructor's value to each request it handles, then passes
 * the rebuilt request down the chain.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BoeHeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String boeheader;

    public BoeHeaderInterceptor(String boeHeader) {
        boeheader = boeHeader;
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        // Patch hook: a non-null PatchProxy result is returned as the response, and the header is
        // not added.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "a8e21472ea7f3308387d5efc30eb684c");
        if (proxyResult != null) {
            return (SsResponse) proxyResult.result;
        }
        Request oldRequest = chain.request();
        List<Header> headers = oldRequest.getHeaders();
        // The headers are copied so the old request's list is left as it was. add appends, so an
        // X-TT-ENV header that is already present stays next to the new one.
        List<Header> newHeaders = new ArrayList<>(headers);
        newHeaders.add(new Header("X-TT-ENV", boeheader));
        Request newRequest = oldRequest.newBuilder().headers(newHeaders).build();
        return chain.proceed(newRequest);
    }
}
