package com.bytedance.ug.sdk.deeplink.fission;

import org.json.JSONObject;

/** The host's side of the invite (fission) flow: token, base url and the result callbacks. */
public interface CallbackForFission {
    String getAccessToken();

    String getRequestBaseUrlForFission();

    void onResultForInvitationCode(boolean success, String message, String inviteCode);

    void onResultForCheckFission(boolean success, String message, String extra);

    boolean processCustomParameter(JSONObject params);
}
