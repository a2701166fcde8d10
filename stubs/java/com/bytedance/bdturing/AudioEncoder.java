// Stand-in for the captcha verifier SDK (host service, not served): the verify dialog's result callback.
package com.bytedance.bdturing;

import org.json.JSONObject;

/** The result of one verify dialog. */
public interface AudioEncoder {
    void onSuccess(int feature, JSONObject result);

    void onFailure(int errorCode, JSONObject result);
}
