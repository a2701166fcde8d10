// Stand-in for the captcha verifier SDK (host service, not served). A verify dialog has no page to
// load here: the stand-in answers as the page would ("bytedcert.verifyResult" with result 1) and
// that answer runs through the SDK's own JS method registry and result check.
package com.bytedance.bdturing;

import android.app.Activity;

import com.bytedance.bdturing.methods.MethodRegistry;
import com.bytedance.bdturing.methods.TuringBridge;

import org.json.JSONException;
import org.json.JSONObject;

/** The verifier: configured once with init, then shows verify dialogs. */
public class TuringManager {
    private static final TuringManager INSTANCE = new a_2();

    private volatile BaseEncoder2 config;

    TuringManager() {
    }

    public static TuringManager getInstance() {
        return INSTANCE;
    }

    public TuringManager init(BaseEncoder2 config) {
        this.config = config;
        return this;
    }

    public BaseEncoder2 getConfig() {
        return config;
    }

    public BaseEncoder2 getAppInfo() {
        return config;
    }

    /** Verifies the user; callback hears once: onSuccess on a passed check, else onFailure. */
    public void showVerifyDialog(Activity activity, final int type, final AudioEncoder callback) {
        if (config == null || activity == null) {
            callback.onFailure(-1, null);
            return;
        }
        TuringCallback page = new TuringCallback() {
            @Override
            public void onVerifyResult(int result, String mode, String scheme, String token, String mobile) {
                JSONObject json = new JSONObject();
                try {
                    json.put("mode", mode).put("type", scheme).put("token", token).put("mobile", mobile);
                } catch (JSONException ignored) {
                    // string values always fit
                }
                if (result == 1) {
                    callback.onSuccess(type, json);
                } else {
                    callback.onFailure(result, json);
                }
            }

            @Override
            public void onPageEnd() {
            }

            @Override
            public void resizeDialog(int width, int height) {
            }
        };
        String answer = "{\"func\":\"bytedcert.verifyResult\",\"params\":{\"result\":1,\"mode\":\"stand-in\","
                + "\"type\":\"" + type + "\",\"token\":\"\",\"mobile\":\"\"}}";
        new MethodRegistry(new TuringBridge()).dispatch(page, answer);
    }
}
