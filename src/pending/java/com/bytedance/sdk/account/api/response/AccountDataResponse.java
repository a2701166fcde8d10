/*
 * Adds public account fields on top of ApiCall: session token, profile, contacts, expiry, verified
 * flag and extra JSON. The constructor sets none of them, so callers fill them in.
 */
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.ApiCall;
import org.json.JSONObject;

public class AccountDataResponse extends ApiCall {
    public String sessionToken;
    public String userName;
    public String mobile;
    public String email;
    public String avatarUrl;
    public long expireTime;
    public boolean verified;
    public JSONObject extraData;

    public AccountDataResponse(boolean success, int error) {
        super(success, error);
    }

}
