/*
 * Receives auth results, flagged true when served from cached config.
 */
package com.bytedance.msgsdk.business.gsdk;

import com.bytedance.cloudplay.bussiness.msg.OauthResultMsg;

public interface IOauthMsgListener {
    void onOauthResult(OauthResultMsg oauthResultMsg, boolean isFromConfig);
}
