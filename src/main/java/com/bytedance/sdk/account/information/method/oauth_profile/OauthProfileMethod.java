/*
 * Carries the outcome of an OAuth profile call on top of AccountApiCall: a JSON profile, an open
 * ID and an access token, kept in public fields, with getters for the two strings.
 */
package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.api.call.AccountApiCall;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class OauthProfileMethod extends AccountApiCall {

    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject profile;
    public String openId;
    public String accessToken;

    public OauthProfileMethod(boolean needSendStoreInfo, int type) {
        super(needSendStoreInfo, type);
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
