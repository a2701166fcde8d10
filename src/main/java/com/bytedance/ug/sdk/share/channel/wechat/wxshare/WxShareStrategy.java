/*
 * Declares the one send step that every WeChat share strategy implements, and returns a success
 * flag.
 */
package com.bytedance.ug.sdk.share.channel.wechat.wxshare;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信分享策略接口
 */
public interface WxShareStrategy {
    boolean send(Context context, IWXAPI api, ShareContent2 shareContent, SendMessageToWX.Req req);
}
