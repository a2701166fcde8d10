// Stand-in for the TapTap login SDK (outside code, not served): the token the TapTap app grants
// for the account signed in to it.
package com.taptap.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {
    public String access_token;
    public String kid;
    public String token_type;
    public String mac_key;
    public String mac_algorithm;

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", access_token);
            json.put("kid", kid);
            json.put("token_type", token_type);
            json.put("mac_key", mac_key);
            json.put("mac_algorithm", mac_algorithm);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
