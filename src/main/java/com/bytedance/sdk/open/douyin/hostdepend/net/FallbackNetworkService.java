/*
 * Supplies a network service whose calls never reach the network: newCall wraps each request in an
 * inner call object, and executing that call builds an error response from -1, a message, the
 * request URL, empty headers and an exception. OpenNetworkManager.newCall uses this service
 * whenever no OpenNetworkService is registered, so callers still get a response object rather than
 * a null service.
 */
package com.bytedance.sdk.open.douyin.hostdepend.net;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Used when the host app registers no OpenNetworkService; every call fails.
 */
public class FallbackNetworkService implements OpenNetworkService {
    /**
     * Redirect slot handed to PatchProxy.proxy; while the proxy returns null, each method runs its
     * own body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public IOpenHostNetCall newCall(OpenHostRequest request) {
        // A non-null proxy result replaces the return value; otherwise a new fallback call is made
        // for every request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "34fc6edd4c894fa3b46f41dae51314b0");
        if (result != null) {
            return (IOpenHostNetCall) result.result;
        }
        return new FallbackNetCall(request);
    }

    /**
     * Non-static inner class, so each call keeps a reference to the service that created it; its
     * only state is the request it was given.
     */
    private class FallbackNetCall implements IOpenHostNetCall {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OpenHostRequest request;

        private FallbackNetCall(OpenHostRequest request) {
            this.request = request;
        }

        @Override
        public OpenHostResponse execute() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7be2447f5044ca3bcf7657a55dd109e4");
            if (result != null) {
                return (OpenHostResponse) result.result;
            }
            // The URL is copied from the request, so the request must be non-null here or getUrl
            // throws NullPointerException.
            return new OpenHostResponse(-1, "please implement OpenNetworkService", request.getUrl(),
                    OpenNetHeaders.empty,
                    null, new Exception("please implement OpenNetworkService"));
        }

        @Override
        public OpenHostRequest getRequest() {
            return request;
        }

        @Override
        public void cancel() {

        }
    }
}
