/*
 * Gives a process-wide entry point for GET and POST requests that the host app's network layer
 * performs. Each request helper builds an OpenHostRequest and passes it to newCall. newCall picks
 * the registered OpenNetworkService or falls back to FallbackNetworkService, and the helper then
 * returns the result of execute. Every method first asks PatchProxy for a result and returns that
 * instead when it is non-null.
 */
package com.bytedance.sdk.open.douyin.hostdepend.net;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.tt.FormRequestBody;
import com.bytedance.sdk.open.tt.JsonRequestBody;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class OpenNetworkManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holding the application context rather than the caller's keeps the singleton from retaining
     * an Activity.
     */
    private Context mContext;

    /**
     * volatile lets the double-checked locking in with publish a fully constructed instance to
     * other threads.
     */
    private static volatile OpenNetworkManager INSTANCE;

    private OpenNetworkManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is kept; later arguments are ignored. A null context on that
     * first call throws NullPointerException in the constructor.
     */
    public static OpenNetworkManager with(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "91ca342ec4b8b9ad0c43f37c1c62917a");
        if (result != null) {
            return (OpenNetworkManager) result.result;
        }
        // The outer check skips locking once the instance exists; the inner check stops two racing
        // threads from both constructing one.
        if(INSTANCE == null){
            synchronized (OpenNetworkManager.class){
                if(INSTANCE == null){
                    INSTANCE = new OpenNetworkManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public OpenHostResponse get(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "cfbf32c772b37a66a4a05feaa5a22086");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url).get().build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        // execute hands back the response directly, so the caller waits for whatever the selected
        // service does.
        return call.execute();
    }

    public OpenHostResponse get(String url, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers}, this, changeQuickRedirect, false, "7049deaadcf88e026c184e453ee00883");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url)
                .get().setHeaders(headers).build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        return call.execute();
    }

    /**
     * The one timeout value is applied to connect, read and write alike, so passing 5000 gives
     * each of the three phases 5000.
     */
    public OpenHostResponse get(String url, Map<String, String> headers, long timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, new Long(timeout)}, this, changeQuickRedirect, false, "8d2dba1f0736bf93cacae269c65dfb2e");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url)
                .get().setHeaders(headers)
                .connectTimeOut(timeout)
                .readTimeOut(timeout)
                .writeTimeOut(timeout)
                .build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        return call.execute();
    }

    /**
     * The service is looked up on every call and never cached, so a service registered later is
     * used by the next request.
     */
    public IOpenHostNetCall newCall(OpenHostRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "ec7ad2ac14c3d842d3a2e27222a7cec0");
        if (result != null) {
            return (IOpenHostNetCall) result.result;
        }
        OpenNetworkService service = OpenServiceManager.getInst().getService(OpenNetworkService.class);
        if (service == null) {
            // With no registered service, a new fallback is built per call, and its execute yields
            // the error response.
            service = new FallbackNetworkService();
        }
        return service.newCall(request);
    }

    public OpenHostResponse postJson(String url, JSONObject requestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, requestBody}, this, changeQuickRedirect, false, "84ada1f534773b112292dce0474d711b");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        // The JSONObject is wrapped as a JsonRequestBody; no headers or timeouts are set in this
        // overload.
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url).post(new JsonRequestBody(requestBody)).build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        return call.execute();
    }

    public OpenHostResponse postJson(String url, JSONObject requestBody, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, requestBody, headers}, this, changeQuickRedirect, false, "446f3be86efc6deef229046cdb615ad2");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url)
                .post(new JsonRequestBody(requestBody))
                .setHeaders(headers).build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        return call.execute();
    }

    public OpenHostResponse postJson(String url, JSONObject requestBody, Map<String, String> headers, long timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, requestBody, headers, new Long(timeout)}, this, changeQuickRedirect, false, "d02770febc7392bba6febbb6a3a5ba5b");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        // Same as the two-argument postJson, with headers added and one timeout applied to all
        // three phases.
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url)
                .post(new JsonRequestBody(requestBody))
                .setHeaders(headers)
                .connectTimeOut(timeout)
                .readTimeOut(timeout)
                .writeTimeOut(timeout)
                .build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        return call.execute();
    }

    /**
     * Sends fields as a form-encoded POST body; headers go to setHeaders without a null check.
     */
    public OpenHostResponse postUrlEncode(String url, Map<String, String> headers, Map<String, String> fields) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, fields}, this, changeQuickRedirect, false, "9f69f442e2f39b3ec6011d793e6d6574");
        if (result != null) {
            return (OpenHostResponse) result.result;
        }
        FormRequestBody requestBody = new FormRequestBody();
        // A null fields map yields an empty form body instead of an error.
        if (fields != null) {
            requestBody.addFields(fields);
        }
        OpenHostRequest OpenHostRequest = new OpenHostRequest.Builder(url)
                .post(requestBody)
                .setHeaders(headers).build();
        IOpenHostNetCall call = newCall(OpenHostRequest);
        return call.execute();
    }
}
