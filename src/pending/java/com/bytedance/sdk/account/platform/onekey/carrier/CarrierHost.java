/*
 * Defines the services a carrier implementation gets from its host: an Android Context and
 * Handler, the two SDK configuration objects, and a sink for named JSON events.
 */
package com.bytedance.sdk.account.platform.onekey.carrier;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.account.platform.onekey.CarrierConfigs;
import com.bytedance.sdk.account.platform.onekey.SdkConfig2;

import org.json.JSONObject;

public interface CarrierHost {
    Context getContext();
    Handler getHandler();
    SdkConfig2 getSdkConfig();
    CarrierConfigs getCarrierConfigs();
    void logEvent(String event, JSONObject json);
}
