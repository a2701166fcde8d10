// Stand-in for the captcha verifier SDK (host service, not served): the result callback under the name some callers use.
package com.bytedance.bdturing;

import org.json.JSONObject;

/** {@link AudioEncoder} with a = failure and b = success. */
public interface b extends AudioEncoder {
    void a(int code, JSONObject json);

    void b(int code, JSONObject json);

    @Override
    default void onSuccess(int feature, JSONObject result) {
        b(feature, result);
    }

    @Override
    default void onFailure(int errorCode, JSONObject result) {
        a(errorCode, result);
    }
}
