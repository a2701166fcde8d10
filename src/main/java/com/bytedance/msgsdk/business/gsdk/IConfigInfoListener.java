/*
 * Receives the config JSON cached or pushed by GsdkMsgManager.
 */
package com.bytedance.msgsdk.business.gsdk;

import org.json.JSONObject;

public interface IConfigInfoListener {
    void onGetConfigInfo(JSONObject jsonObject);
}
