/*
 * Sends a single-sign-on authorize request built from a third-party platform's access token and
 * open id, and turns the server's reply into an AuthorizeApiCall. The static create method builds
 * the request. Then onStatusSuccess or onStatusError writes the token or the error into authData,
 * and createResponse copies from that object into the result. onSendEvent reports the finished
 * call to AccountMonitor under the requesting platform. Each method first hands its arguments to
 * PatchProxy; when that gives a non-null result, the method returns it, or stops, without running
 * its own body.
 */
package com.bytedance.sdk.account.sso;

import android.content.Context;

import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.AuthorizeApiCall;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ExecuteContext;
import com.bytedance.sdk.account.impl.AbstractAccountApi;
import com.bytedance.sdk.account.impl.RequestHelper;
import com.bytedance.sdk.account.AccountConstants2;
import com.bytedance.sdk.account.monitor.AccountMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class Authorize extends AbstractAccountApi {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written by the status callbacks and read by createAuthorizeCall, so a callback has to run
     * before the result is built; if none ran, token stays null.
     */
    private AuthorizeData authData = new AuthorizeData();

    @Override
    public void onSendEvent(ApiCall apiCall) {
        if (PatchProxy.proxy(new Object[]{apiCall}, this, patchRedirect, false, "d3c5d3fc5e4811a35953a67710e5b080") != null) {
            return;
        }
        sendEvent((AuthorizeApiCall) apiCall);
    }

    @Override
    protected ApiCall createResponse(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "3ce22ccac90a59d0bcb89c41ca2076a3");
        return patch != null ? (ApiCall) patch.result : createAuthorizeCall(success, executeContext);
    }

    private Authorize(Context context, ApiRequest apiRequest, ApiCallback<AuthorizeApiCall> apiCallback) {
        super(context, apiRequest, apiCallback);
    }

    /**
     * Passes null in the buildSsoRequest slot where Register puts its auth code. It adds
     * access_token_secret as a separate parameter and targets AccountConstants2.getAuthorizeUrl().
     */
    public static Authorize create(Context context, String platformAppId, String platform, String profileKey, String accessToken, String accessTokenSecret, String openId, Map map, ApiCallback<AuthorizeApiCall> apiCallback) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context, platformAppId, platform, profileKey, accessToken, accessTokenSecret, openId, map, apiCallback}, null, patchRedirect, true, "083f7f9159cd22cd908d4fd77c9f1364");
        if (patch != null) {
            return (Authorize) patch.result;
        }
        return new Authorize(context, RequestHelper.buildSsoRequest(platform, accessToken, openId, profileKey, null, platformAppId, map).addParam("access_token_secret", accessTokenSecret).setUrl(AccountConstants2.getAuthorizeUrl()).build(), apiCallback);
    }

    /**
     * A success result carries only the token, and a failure result only the message and code, so
     * callers must check success before reading either side; the 10006 given to the constructor is
     * the same for every result here.
     */
    protected AuthorizeApiCall createAuthorizeCall(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "3ce22ccac90a59d0bcb89c41ca2076a3");
        if (patch != null) {
            return (AuthorizeApiCall) patch.result;
        }
        AuthorizeApiCall authorizeApiCall = new AuthorizeApiCall(success, 10006);
        if (success) {
            authorizeApiCall.token = this.authData.token;
        } else {
            authorizeApiCall.errorMsg = this.authData.errorMsg;
            authorizeApiCall.error = this.authData.errorCode;
        }
        return authorizeApiCall;
    }

    @Override
    protected void onStatusError(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, patchRedirect, false, "a5ccebefab9a16341d4a82eb9a01bc28") != null) {
            return;
        }
        RequestHelper.parseErrorData(this.authData, data, response);
    }

    @Override
    protected void onStatusSuccess(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, patchRedirect, false, "90213c9d938acc8b7e9274e5a9d2a14e") != null) {
            return;
        }
        this.authData.token = data.optString("token");
    }

    public void sendEvent(AuthorizeApiCall authorizeApiCall) {
        if (PatchProxy.proxy(new Object[]{authorizeApiCall}, this, patchRedirect, false, "57f893181a8de76094fdfa576aac8d53") != null) {
            return;
        }
        // The second argument is the platform parameter read back from the built request, so it is
        // whatever create was given.
        AccountMonitor.reportEvent("passport_auth_authorize", apiRequest.getParam("platform"), null, authorizeApiCall, apiResponse);
    }

    /**
     * Adds only the token to the error fields it inherits from SsoResponseData.
     */
    static class AuthorizeData extends SsoResponseData {
        String token;
    }
}
