package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay wallet's app-pay SDK (a billing host no registry serves). No wallet app
 * is here to pay in, so every order comes back unpaid: the user cancelled (status 6001). Only a
 * test may give another answer, by setting {@link #answer}.
 */
public class PayTask {
    /** The wallet's answer to the next orders; null is the unpaid answer. Set by tests only. */
    public static volatile String answer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return "0";
    }

    /** Takes the signed order string and answers in the wallet's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        String given = answer;
        if (given != null) {
            return given;
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
