// Stand-in for the passport SDK's responses (outside code, not served): the answer of a plain
// passport request; aY holds the signed-in user where the request signs in, bl the answer's data.
package com.bytedance.sdk.account.api.response;

import org.json.JSONObject;

public class r extends com.bytedance.sdk.account.api.call.b {
    public ae aY;
    public JSONObject bl = new JSONObject();
}
