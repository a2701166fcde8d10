/*
 * Sets up the account SDK at startup. It runs the SDK's own initializer, then fills the shared
 * PlatformRegistry factory map so each string key, such as "weixin" or "taptap", maps to the
 * factory for one third-party login platform, and finally logs that init ran.
 */
package com.ss.android.account.adapter;

import android.content.Context;

import com.bytedance.sdk.account.impl.AccountInitializer;
import com.bytedance.sdk.account.platform.AwemePlatform;
import com.bytedance.sdk.account.platform.LiveStreamPlatform;
import com.bytedance.sdk.account.platform.PlatformRegistry;
import com.bytedance.sdk.account.platform.QzonePlatform;
import com.bytedance.sdk.account.platform.SinaWeiboPlatform;
import com.bytedance.sdk.account.platform.TapTapPlatform;
import com.bytedance.sdk.account.platform.ToutiaoPlatform;
import com.bytedance.sdk.account.platform.VideoArticlePlatform;
import com.bytedance.sdk.account.platform.WeixinPlatform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.CommonParams;

public class InternalAccountAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context) {
        // A non-null result from the patch proxy ends init here, so neither the initializer nor
        // any factory registration runs.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "bcb4fc55daf7d3445ba6deae9acd26dc") != null) {
            return;
        }
        AccountInitializer.init();
        // Each put replaces any factory already stored under the same key, so a second init swaps
        // in fresh instances instead of adding entries.
        PlatformRegistry.factories.put("weixin", new WeixinPlatform.Factory());
        PlatformRegistry.factories.put("qzone_sns", new QzonePlatform.Factory());
        PlatformRegistry.factories.put("sina_weibo", new SinaWeiboPlatform.Factory());
        PlatformRegistry.factories.put("aweme", new AwemePlatform.Factory());
        PlatformRegistry.factories.put("toutiao", new ToutiaoPlatform.Factory());
        // The "_v2" keys get their own new instances of the same factory classes as "aweme" and
        // "toutiao", so both key forms resolve to the same platform type.
        PlatformRegistry.factories.put("aweme_v2", new AwemePlatform.Factory());
        PlatformRegistry.factories.put("toutiao_v2", new ToutiaoPlatform.Factory());
        PlatformRegistry.factories.put("taptap",new TapTapPlatform.Factory());
        PlatformRegistry.factories.put("live_stream",new LiveStreamPlatform.Factory());
        PlatformRegistry.factories.put("video_article", new VideoArticlePlatform.Factory());
        CommonParams.log("InternalAccountAdapter", "call init");
    }
}
