/*
 * Sets up request interception for WebView pages from a channel, URL patterns and an app version.
 * It uses the host and access key from GsdkGeckoConfig and the same offline root directory that
 * GsdkGeckoManager.init passes to its client. The other methods delegate to the resulting object:
 * interception, the enable flag and release.
 */
package com.bytedance.ttgame.gecko;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.falconx.f;
import com.bytedance.falconx.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 给游戏开发者使用，用于离线包替换实现。
 */
public class GsdkWebOffine {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 离线化替换实现
     */
    private f mFalconWebOffline;

    /**
     * 离线化替换的初始化。
     *
     * @param context 上下文
     * @param channel 更新模块的channel
     * @param patterns 匹配规则
     * @param version 当前应用版本号
     */
    public GsdkWebOffine(Context context, String channel, String version, List<Pattern> patterns) {
        // A single-entry list holding the offline root directory as a file Uri.
        List<Uri> offlinePatterns = new ArrayList<>();
        offlinePatterns.add(Uri.fromFile(new File(GsdkGeckoConfig.offlineRootDir(context))));

        // The patterns list is passed through as given; the host and access key are read from
        // GsdkGeckoConfig when the constructor runs.
        g cachedTicket = new g.a_2(context)
                .e(channel)
                .b(GsdkGeckoConfig.host())
                .c(GsdkGeckoConfig.getGeckoAdAccessKey())
                .a(patterns)
                .b(offlinePatterns)
                .d(version)
                .a();
        mFalconWebOffline = new f(cachedTicket);
    }

    /**
     * 由游戏开发者在WebViewClient.shouldInterceptRequest调用。用于获取离线化资源
     *
     * @param url 请求url
     * @return WebResourceResponse，null表示使用原始url请求实现。
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, "e041d43821e6f2d6394652623156a1aa");
        if (proxy != null) {
            return (WebResourceResponse) proxy.result;
        }
        // Called once per request URL from the caller's WebViewClient.
        return mFalconWebOffline.a(view, url);
    }

    public boolean isEnable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4a00e673712d134546684cb16c580a48");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        return mFalconWebOffline.a();
    }

    public void setEnable(boolean enable) {
        // The boolean is boxed as a Byte (1 or 0) only for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c442d11b7db541335478991fff5ab114") != null) {
            return;
        }
        mFalconWebOffline.a(enable);
    }

    public void release() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2efec81d37af4a0e77b0ee2f025546d8") != null) {
            return;
        }
        // Any exception from the underlying release propagates to the caller.
        mFalconWebOffline.b();
    }
}
