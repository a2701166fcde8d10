/*
 * Provides the Weibo share channel to the share SDK: its icon, localized name, package name,
 * whether it should be hidden, a new WeiboShareChannel for sharing and a WeiboShareHandler for
 * activity results. Most methods first call PatchProxy.proxy and return a non-null replacement
 * result from it; otherwise they run their own body.
 */
package com.bytedance.ug.sdk.share.channel.weibo.impl;

import android.content.Context;

import com.bytedance.share_channel_weibo.R;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiboChannelProvider implements ChannelProvider {
    /**
     * Static redirect slot read by the PatchProxy.proxy calls in this class; a non-null
     * PatchProxyResult from any of those calls is returned in place of the method's own value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PACKAGE_NAME = "com.sina.weibo";

    /**
     * Context kept from construction and used only to resolve the channel name string; getChannel
     * uses its own argument instead.
     */
    private Context mContext;

    public WeiboChannelProvider(Context context) {
        mContext = context;
    }

    @Override
    public ShareChannelHandler getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3e67efa763d502ae06ea26f83a6a2299");
        if (result != null) {
            return (ShareChannelHandler) result.result;
        }
        // A fresh channel is built on each call, so each one creates and registers its own Weibo
        // API client in its constructor.
        return new WeiboShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weibo;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc130a4ba31af2372a2dd12cc517c35b");
        if (result != null) {
            return (String) result.result;
        }
        return mContext.getString(R.string.share_sdk_action_wb_share);
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d58f160b571bd785a2f2816d438e2251");
        if (result != null) {
            return (ActivityResultHandler2) result.result;
        }
        return new WeiboShareHandler();
    }

    @Override
    public boolean needFiltered() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4d64be32747d7c0d5a12e219ae80a8ea");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns true, meaning the channel should be filtered, when the Weibo package is not
        // installed on the device.
        return !AppUtils.isInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
