/*
 * Looks up an access token at the token-info endpoint and turns the reply into an SsoTokenResponse
 * with client key, open id and scopes. The create factory builds the request. The parse hooks fill
 * the shared cachedTokenInfo field, buildResponse returns that same instance with the context's
 * error fields added, and process reports it. Every method first asks PatchProxy for a replacement
 * result and returns early if it gets one.
 */
package com.bytedance.sdk.account.sso;

import android.content.Context;

import com.bytedance.sdk.account.AccountCallback;
import com.bytedance.sdk.account.AccountConstants2;
import com.bytedance.sdk.account.api.call.ApiCall;
import com.bytedance.sdk.account.api.response.SsoTokenResponse;
import com.bytedance.sdk.account.execute.ApiRequest;
import com.bytedance.sdk.account.execute.ExecuteContext;
import com.bytedance.sdk.account.impl.AbstractAccountApi;
import com.bytedance.sdk.account.monitor.AccountMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询access_token信息（client_key、open_id、scopes）的网络请求
 */
public class SsoTokenRequest extends AbstractAccountApi {

    /**
     * Patch hook that every method here checks first; a non-null PatchProxy result stands in for
     * the method body.
     */
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Shared between the parse hooks and buildTokenInfo; each parse call replaces it, so the last
     * parse decides what is returned.
     */
    private SsoTokenResponse cachedTokenInfo;

    @Override
    public void process(ApiCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, redirectPatch, false, "1294194f51ff9d909cd3b4d2c4eb1b89") != null) {
            return;
        }
        // The call is cast to SsoTokenResponse, so any other ApiCall type fails with
        // ClassCastException.
        reportTokenInfo((SsoTokenResponse) call);
    }

    @Override
    protected ApiCall buildResponse(boolean success, ExecuteContext context) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the Object array used for the patch
        // lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), context}, this, redirectPatch, false, "0804aef9d276bdececccd2ee1bad2c69");
        if (result != null) {
            return (ApiCall) result.result;
        }
        return buildTokenInfo(success, context);
    }

    public SsoTokenRequest(Context context, ApiRequest request, AccountCallback<SsoTokenResponse> callback) {
        super(context, request, callback);
    }

    public static SsoTokenRequest create(Context context, String host, String token, Map<String, String> commonParams, final AccountCallback<SsoTokenResponse> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, host, token, commonParams, callback}, null, redirectPatch, true, "2a70859c6119e6c4ba437690008c687d");
        if (result != null) {
            return (SsoTokenRequest) result.result;
        }

        // The URL is https plus the host plus the token-info path, and the token goes in
        // access_token; the caller's common params are added after the flag set to 1.
        ApiRequest request = new ApiRequest.ApiRequestBuilder()
                .url("https://" + host + AccountConstants2.TOKEN_INFO_PATH)
                .param("access_token", token)
                .param("account_sdk_ignore_common_param", "1")
                .params(commonParams)
                .build();

        return new SsoTokenRequest(context, request, callback);
    }

    /**
     * 根据数据源构造SsoTokenResponse，已有实例时复用
     */
    protected SsoTokenResponse buildTokenInfo(boolean success, ExecuteContext context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), context}, this, redirectPatch, false, "0804aef9d276bdececccd2ee1bad2c69");
        if (result != null) {
            return (SsoTokenResponse) result.result;
        }
        // The success argument is used only when no parse hook has run. An existing instance keeps
        // the success value it was built with, so after parseResponse a call with false still
        // returns a successful response.
        if (cachedTokenInfo == null) {
            cachedTokenInfo = new SsoTokenResponse(success);
        }

        // Error fields are copied from the context on every call, overwriting what the instance
        // held.
        cachedTokenInfo.error = context.error;
        cachedTokenInfo.errorMsg = context.errorMsg;
        return cachedTokenInfo;
    }

    @Override
    protected void parseEmptyResponse(JSONObject jsonObject, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{jsonObject, data}, this, redirectPatch, false, "3c2c0a73933816a56aa1af0a8f2a02f9") != null) {
            return;
        }
        // An empty reply gives a failed response that holds only the raw data object.
        cachedTokenInfo = new SsoTokenResponse(false);
        cachedTokenInfo.rawData = data;
    }

    @Override
    protected void parseResponse(JSONObject offerObj, JSONObject response) throws Exception {
        if (PatchProxy.proxy(new Object[]{offerObj, response}, this, redirectPatch, false, "389b2b8f018ffbe7929f3e14d4da4b81") != null) {
            return;
        }
        cachedTokenInfo = new SsoTokenResponse(true);
        cachedTokenInfo.rawData = offerObj;

        // With a null data object the response is still marked successful, but client key, open id
        // and scopes stay unset.
        if (response != null) {
            cachedTokenInfo.clientKey = response.optString("client_key");
            cachedTokenInfo.openId = response.optString("open_id");

            JSONArray scopesJsonArray = response.optJSONArray("scopes");
            // Scopes are copied in order only from a non-empty array; a missing or empty array
            // leaves the field as constructed.
            if (scopesJsonArray != null && scopesJsonArray.length() > 0) {
                ArrayList<String> scopes = new ArrayList<>();
                for (int i = 0; i < scopesJsonArray.length(); i++) {
                    scopes.add(scopesJsonArray.getString(i));
                }
                cachedTokenInfo.scopes = scopes;
            }
        }
    }

    public void reportTokenInfo(SsoTokenResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, redirectPatch, false, "5269090277ceb20146a7b8f68522fd27") != null) {
            return;
        }
        // The event is reported with the response and with the request this instance was built
        // from.
        AccountMonitor.report("passport_open_token_info", null, null, response, apiRequest);
    }
}
