package com.bytedance.praisedialoglib.depend;

import android.content.Context;

import org.json.JSONObject;

/** The host app's identity, event reporting and feedback page. */
public interface PraiseDialogAppConfig {
    String getAppId();

    String getDeviceId();

    String getPackageName();

    void reportEvent(String eventName, JSONObject params);

    void goToFeedback(Context context, String feedbackUrl);

    /** True asks the library to show nothing. */
    boolean shouldSkipPraise();

    /** True shows the library's own dialog; false hands the moment to the PraiseCallback. */
    boolean needShowDefaultDialog();
}
