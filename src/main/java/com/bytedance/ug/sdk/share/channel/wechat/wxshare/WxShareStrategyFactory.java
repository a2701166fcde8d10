/*
 * Chooses the WeChat share strategy for a share mode. The two component modes get a
 * WxThumbShareStrategy, and every other mode gets a WxDirectShareStrategy. Each call builds a new
 * instance.
 */
package com.bytedance.ug.sdk.share.channel.wechat.wxshare;

import com.bytedance.ug.sdk.share.api.entity.ShareMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 微信分享策略工厂类
 */
public class WxShareStrategyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static WxShareStrategy createStrategy(ShareMode shareMode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{shareMode}, null, changeQuickRedirect, true,
                "17ce0bb2c6ce1e777b3983e3aea76b2e");
        if (patchResult != null) {
            return (WxShareStrategy) patchResult.result;
        }
        // Null is mapped to NORMAL before the switch, because switching on a null enum throws a
        // NullPointerException. NORMAL then falls to the default branch and gets the direct
        // strategy.
        ShareMode realShareMode = (shareMode == null) ? ShareMode.NORMAL : shareMode;
        WxShareStrategy strategy;
        switch (realShareMode) {
            case SHARE_WITH_COMPONENT:
            case SHARE_WITH_COMPONET_OPTIMIZE:
                strategy = new WxThumbShareStrategy();
                break;

            default:
                strategy = new WxDirectShareStrategy();
                break;

        }
        return strategy;
    }
}
