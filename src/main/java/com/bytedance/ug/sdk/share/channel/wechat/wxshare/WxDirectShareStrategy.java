/*
 * Sends the prepared WeChat request straight through IWXAPI.sendReq and returns its result,
 * without reading the context or the share content. A non-null PatchProxy result replaces that
 * return value.
 */
package com.bytedance.ug.sdk.share.channel.wechat.wxshare;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信分享－app直接分享策略
 */
public class WxDirectShareStrategy implements WxShareStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean send(Context context, IWXAPI api, ShareContent2 shareContent, SendMessageToWX.Req req) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, api, shareContent, req}, this, changeQuickRedirect, false,
                "8d9a76c4ff3bd3d0113e2678610159c6");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        return api.sendReq(req);
    }
}
