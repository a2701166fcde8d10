/*
 * Registers an account from a third-party platform's auth code and open id and returns the outcome
 * as a LoginApiCall. create builds the SSO request with the auth code and without an access token,
 * and targets the register URL. onStatusSuccess and onStatusError parse into registerData.
 * createLoginCall reads that object to fill either the user info or the error fields, plus extra
 * details for one error code. onSendEvent reports the result with the requesting platform.
 */
package com.bytedance.sdk.account.sso;

import android.content.Context;

import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.LoginApiCall;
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

public class Register extends AbstractAccountApi {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The status callbacks write it and createLoginCall reads it; no raw response is kept in it,
     * and createLoginCall sets no rawResponse.
     */
    private RegisterData registerData = new RegisterData();

    @Override
    public void onSendEvent(ApiCall apiCall) {
        if (PatchProxy.proxy(new Object[]{apiCall}, this, patchRedirect, false, "56e35cb49df6cabbb494c20b31e65f5e") != null) {
            return;
        }
        sendEvent((LoginApiCall) apiCall);
    }

    @Override
    protected ApiCall createResponse(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "174b1177c36f67bc62bcd554204802e6");
        return patch != null ? (ApiCall) patch.result : createLoginCall(success, executeContext);
    }

    /**
     * Unlike the constructors of the other flows here, this one is public and takes a raw
     * ApiCallback, so a Register can be made from an already built ApiRequest without going
     * through create.
     */
    public Register(Context context, ApiRequest apiRequest, ApiCallback apiCallback) {
        super(context, apiRequest, apiCallback);
    }

    /**
     * Passes null in the access-token and profile-key positions, and authCode in the slot that
     * Authorize leaves null; nothing beyond the caller's map is added.
     */
    public static Register create(Context context, String platformAppId, String platform, String authCode, String openId, Map map, ApiCallback<LoginApiCall> apiCallback) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context, platformAppId, platform, authCode, openId, map, apiCallback}, null, patchRedirect, true, "1c9383fb41e7d40614b87b468585e295");
        if (patch != null) {
            return (Register) patch.result;
        }
        return new Register(context, RequestHelper.buildSsoRequest(platform, null, openId, null, authCode, platformAppId, map).setUrl(AccountConstants2.getRegisterUrl()).build(), apiCallback);
    }

    /**
     * The 1 given to the constructor is the same for every result. On failure only the code and
     * message are copied, unless the code matches the case below.
     */
    protected LoginApiCall createLoginCall(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "174b1177c36f67bc62bcd554204802e6");
        if (patch != null) {
            return (LoginApiCall) patch.result;
        }
        LoginApiCall loginApiCall = new LoginApiCall(success, 1);
        if (success) {
            loginApiCall.userInfo = this.registerData.userInfo;
        } else {
            loginApiCall.error = this.registerData.errorCode;
            loginApiCall.errorMsg = this.registerData.errorMsg;
            // Error 1075 carries additional details
            if (this.registerData.errorCode == 1075) {
                // These five fields are set only for that code; for any other error they keep
                // whatever LoginApiCall starts with.
                loginApiCall.errorToken = this.registerData.errorToken;
                loginApiCall.errorAvatarUrl = this.registerData.errorAvatarUrl;
                loginApiCall.errorNickname = this.registerData.errorNickname;
                loginApiCall.errorTime = this.registerData.errorTime;
                loginApiCall.errorDescription = this.registerData.errorDescription;
            }
        }
        return loginApiCall;
    }

    @Override
    protected void onStatusError(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, patchRedirect, false, "097b812f0f219ae72ac0b2e167636905") != null) {
            return;
        }
        // Only data is parsed; the full response is not stored in this flow.
        RequestHelper.ResponseParser.parseError(this.registerData, data);
    }

    @Override
    protected void onStatusSuccess(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, patchRedirect, false, "33da054f8dc10a81197117139d422984") != null) {
            return;
        }
        RequestHelper.ResponseParser.parseSuccess(response, data, this.registerData);
    }

    public void sendEvent(LoginApiCall loginApiCall) {
        if (PatchProxy.proxy(new Object[]{loginApiCall}, this, patchRedirect, false, "19cf506ee4ee8f94bc9020badc4fb67c") != null) {
            return;
        }
        // The platform is read back from the built request, so it is whatever create was given.
        AccountMonitor.reportEvent("passport_auth_register", apiRequest.getParam("platform"), null, loginApiCall, apiResponse);
    }

    /**
     * Declares nothing of its own; errorToken and the other detail fields read in createLoginCall
     * come from SsoData.
     */
    public static class RegisterData extends SsoData {
    }
}
