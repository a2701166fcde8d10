/*
 * Performs a chain login for a mobile account, sending a session key and install id as
 * from_session_key and from_install_id, and turns the reply into a LoginApiCall. create builds the
 * request from buildParams and the chain-login URL. The status callbacks parse user info or the
 * error into chainData and also keep the full response as payload. createLoginCall copies that
 * payload to rawResponse on both outcomes. onSendEvent reports the result to AccountMonitor.
 */
package com.bytedance.sdk.account.sso;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.call.ApiCallback;
import com.bytedance.sdk.account.api.call.LoginApiCall;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ExecuteContext;
import com.bytedance.sdk.account.impl.AbstractAccountApi;
import com.bytedance.sdk.account.impl.RequestHelper;
import com.bytedance.sdk.account.monitor.AccountMonitor;
import com.bytedance.sdk.account.AccountUrls;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobileChainLogin extends AbstractAccountApi {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written by onStatusSuccess or onStatusError and read by createLoginCall; if neither ran,
     * userInfo and rawResponse come out null.
     */
    private MobileChainData chainData = new MobileChainData();

    @Override
    public void onSendEvent(ApiCall apiCall) {
        if (PatchProxy.proxy(new Object[]{apiCall}, this, patchRedirect, false, "e932a0ca000778c85ee66657c10188d0") != null) {
            return;
        }
        sendEvent((LoginApiCall) apiCall);
    }

    @Override
    protected ApiCall createResponse(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "3b095b2980cf70b66b54664180508060");
        return patch != null ? (ApiCall) patch.result : createLoginCall(success, executeContext);
    }

    private MobileChainLogin(Context context, ApiRequest apiRequest, ApiCallback<LoginApiCall> apiCallback) {
        super(context, apiRequest, apiCallback);
    }

    public static MobileChainLogin create(Context context, String sessionKey, String installId, Map<String, String> map, ApiCallback<LoginApiCall> apiCallback) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context, sessionKey, installId, map, apiCallback}, null, patchRedirect, true, "17d6614777453fa66c3f934a7ac11c8d");
        if (patch != null) {
            return (MobileChainLogin) patch.result;
        }
        return new MobileChainLogin(context, new ApiRequest.ApiRequestBuilder().setUrl(AccountUrls.getMobileChainLoginUrl()).setParams(buildParams(sessionKey, installId, map)).build(), apiCallback);
    }

    /**
     * Builds a new HashMap and adds each identifier only when it is non-empty. It then copies
     * every entry of map whose key is non-empty, so a caller key named from_session_key or
     * from_install_id overwrites the value set from the argument. Example: sessionKey "",
     * installId "42" and map {"": "x", "a": "1"} give {from_install_id=42, a=1}.
     */
    protected static Map<String, String> buildParams(String sessionKey, String installId, Map<String, String> map) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{sessionKey, installId, map}, null, patchRedirect, true, "7b147a14588663a2aaaa57d0fd536443");
        if (patch != null) {
            return (Map) patch.result;
        }
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(sessionKey)) {
            params.put("from_session_key", sessionKey);
        }
        if (!TextUtils.isEmpty(installId)) {
            params.put("from_install_id", installId);
        }
        // A null or empty map adds nothing, so the result is empty when both identifiers are empty
        // as well.
        if (map != null && !map.isEmpty()) {
            // Values are copied as they stand, including null ones, since only the key is checked.
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    params.put(key, map.get(key));
                }
            }
        }
        return params;
    }

    /**
     * The success branch copies only userInfo, and the failure branch only the code and message,
     * while rawResponse is set in both; 10051 is the same for every result of this class.
     */
    protected LoginApiCall createLoginCall(boolean success, ExecuteContext executeContext) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), executeContext}, this, patchRedirect, false, "3b095b2980cf70b66b54664180508060");
        if (patch != null) {
            return (LoginApiCall) patch.result;
        }
        LoginApiCall loginApiCall = new LoginApiCall(success, 10051);
        if (success) {
            loginApiCall.userInfo = this.chainData.userInfo;
        } else {
            loginApiCall.error = this.chainData.errorCode;
            loginApiCall.errorMsg = this.chainData.errorMsg;
        }
        loginApiCall.rawResponse = this.chainData.payload;
        return loginApiCall;
    }

    public void sendEvent(LoginApiCall loginApiCall) {
        if (PatchProxy.proxy(new Object[]{loginApiCall}, this, patchRedirect, false, "7b6213088dc26f065c8bff8ba47bc2a8") != null) {
            return;
        }
        // No platform argument is passed, since the request has no platform parameter.
        AccountMonitor.reportEvent("passport_mobile_chain_Login", null, null, loginApiCall, apiResponse);
    }

    @Override
    protected void onStatusError(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, patchRedirect, false, "17b3d0aae8a2576a70bc06035a00965d") != null) {
            return;
        }
        // parseError reads only data, so the full response is stored separately as payload so that
        // it reaches rawResponse.
        RequestHelper.ResponseParser.parseError(this.chainData, data);
        this.chainData.payload = response;
    }

    @Override
    protected void onStatusSuccess(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, patchRedirect, false, "e1f168e086229d43bb4eafb5b70dd133") != null) {
            return;
        }
        RequestHelper.ResponseParser.parseSuccess(response, data, this.chainData);
        this.chainData.payload = response;
    }

    /**
     * Adds the full server response to the user and error fields it inherits from SsoData.
     */
    public static class MobileChainData extends SsoData {
        JSONObject payload;
    }
}
