/*
 * Attaches a protect_timeout to requests whose path names device registration or the app_log
 * service, leaves all other requests untouched, and then passes the request on.
 */
package com.bytedance.ttgame.core.net;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.http.RequestContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceRegisterRequestTimeoutInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create it.
     */
    DeviceRegisterRequestTimeoutInterceptor() {
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, "6a1fde66f6278d9e6d4fdcdf9e7fc8bf");
        if (proxyResult != null) {
            return (SsResponse) proxyResult.result;
        }
        Request request = chain.request();

        String path = request.getPath();

        // A null or empty path skips both checks. The device_register test comes first, so a path
        // containing both strings gets 10000, not 60000.
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("device_register")) {
                RequestContext requestContext = new RequestContext();
                requestContext.protect_timeout = 10000;
                // The request object itself is modified and forwarded; no copy is built.
                request.setExtraInfo(requestContext);
            } else if (path.contains("/service/2/app_log/")){
                RequestContext requestContext = new RequestContext();
                requestContext.protect_timeout = 60000;
                request.setExtraInfo(requestContext);
            }
        }
        return chain.proceed(request);
    }
}
