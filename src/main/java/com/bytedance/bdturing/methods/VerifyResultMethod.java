/*
 * Reads the verification outcome from the web page's params and reports it through
 * callback.onVerifyResult, whether or not parsing succeeds.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResultMethod implements JsMethod {
    public static ChangeQuickRedirect patchRedirect;
    private String name;

    public VerifyResultMethod() {
        this.name = VERIFY_RESULT;
    }

    @Override
    public String handle(TuringCallback callback, JsMessage message) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{callback, message}, this, patchRedirect, false, "d3c96dd1968f37b5340c21c1954ef1f7");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // These defaults reach the callback when params cannot be parsed: result 0 and null for
        // every string.
        int result = 0;
        String mode = null;
        String scheme = null;
        String token = null;
        String mobile = null;
        try {
            JSONObject json = new JSONObject(message.params);
            // Only the constructor can throw, so once it succeeds missing keys give 0 and empty
            // strings, not nulls; an empty string means a key was missing, while null means the
            // params failed to parse.
            result = json.optInt("result");
            mode = json.optString("mode");
            scheme = json.optString("type");
            // The "type" key feeds the scheme argument.
            token = json.optString("token");
            mobile = json.optString("mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onVerifyResult(result, mode, scheme, token, mobile);
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

}
