/*
 * Asks the server whether a chain login is possible and reports the answer as a
 * CanChainLoginResponse. The request carries only a URL and no parameters. onStatusSuccess and
 * onStatusError each replace cachedResponse with a new object holding the raw response.
 * createCanChainResponse then reuses that object, so a status callback has to run first for
 * rawResponse and canChainLogin to be present. onSendEvent passes the final object to
 * AccountMonitor.
 */
package com.bytedance.sdk.account.sso;

import android.content.Context;

import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.callback.AccountCallback2;
import com.bytedance.sdk.account.api.response.CanChainLoginResponse;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ExecuteContext;
import com.bytedance.sdk.account.impl.AbstractAccountApi;
import com.bytedance.sdk.account.AccountUrls;
import com.bytedance.sdk.account.monitor.AccountMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CanChainLogin extends AbstractAccountApi {

    /**
     * Passed to every PatchProxy.proxy call here; whenever the proxy returns a non-null result,
     * the method returns that result, or stops, without running its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until a status callback runs; after that it is the very object
     * createCanChainResponse returns, not a copy.
     */
    private CanChainLoginResponse cachedResponse;

    @Override
    public void onSendEvent(ApiCall apiCall) {
        if (PatchProxy.proxy(new Object[]{apiCall}, this, patchRedirect, false, "350e907f36019a97561d4bd512d9d571") != null) {
            return;
        }
        sendEvent((CanChainLoginResponse) apiCall);
    }

    @Override
    protected ApiCall createResponse(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "4d37982a11417d5da06c95d98f4c944b");
        return patch != null ? (ApiCall) patch.result : createCanChainResponse(success, executeContext);
    }

    private CanChainLogin(Context context, ApiRequest apiRequest, AccountCallback2 accountCallback2) {
        super(context, apiRequest, accountCallback2);
    }

    public static CanChainLogin create(Context context, AccountCallback2 accountCallback2) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context, accountCallback2}, null, patchRedirect, true, "b924fdbda9306cbd5526f8408636f0b5");
        return patch != null ? (CanChainLogin) patch.result : new CanChainLogin(context, new ApiRequest.ApiRequestBuilder().setUrl(AccountUrls.getCanChainLoginUrl()).build(), accountCallback2);
    }

    /**
     * If no status callback has run, a new object without a raw response is made; otherwise the
     * cached one is reused and only its success flag is overwritten. Example: onStatusSuccess
     * stored canChainLogin true, then success arrives false. The returned object keeps
     * canChainLogin true and rawResponse, but reports failure with the code and message from
     * executeContext.
     */
    protected CanChainLoginResponse createCanChainResponse(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "4d37982a11417d5da06c95d98f4c944b");
        if (patch != null) {
            return (CanChainLoginResponse) patch.result;
        }
        CanChainLoginResponse canChainLoginResponse = this.cachedResponse;
        if (canChainLoginResponse == null) {
            canChainLoginResponse = new CanChainLoginResponse(success, 10050);
        } else {
            canChainLoginResponse.success = success;
        }
        // Error details come from executeContext and not from the JSON, because onStatusError
        // stores only the raw response.
        if (!success) {
            canChainLoginResponse.error = executeContext.errorCode;
            canChainLoginResponse.errorMsg = executeContext.errorMsg;
        }
        return canChainLoginResponse;
    }

    public void sendEvent(CanChainLoginResponse canChainLoginResponse) {
        if (PatchProxy.proxy(new Object[]{canChainLoginResponse}, this, patchRedirect, false, "6274625de2a9ad5c0d1a1b1c7ac028de") != null) {
            return;
        }
        // No platform is passed because this request has no platform parameter.
        AccountMonitor.reportEvent("passport_mobile_can_chain_Login", null, null, canChainLoginResponse, apiResponse);
    }

    @Override
    protected void onStatusError(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, patchRedirect, false, "234e44b38a799164f7713e3af0f314d3") != null) {
            return;
        }
        // The error body is kept only as rawResponse; no code or message is parsed from data.
        this.cachedResponse = new CanChainLoginResponse(false, 10050);
        this.cachedResponse.rawResponse = response;
    }

    @Override
    protected void onStatusSuccess(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, patchRedirect, false, "e72140bd0e8b8fa39ecab2fef15be24a") != null) {
            return;
        }
        this.cachedResponse = new CanChainLoginResponse(true, 10050);
        // optBoolean gives false when can_chain_login is missing or is not a boolean value, so an
        // absent flag reads as false.
        this.cachedResponse.canChainLogin = data.optBoolean("can_chain_login");
        this.cachedResponse.rawResponse = response;
    }
}
