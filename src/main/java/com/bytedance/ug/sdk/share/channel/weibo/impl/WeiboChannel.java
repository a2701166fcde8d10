/*
 * Registers Weibo as a share channel: it supplies the handler that performs a share, the icon and
 * label for the panel, the activity-result handler that reports the outcome, and whether to hide
 * the channel. The channel is filtered out when the Weibo app package is not installed. Each
 * method with a PatchProxy check first asks it for a result and returns that when one is given;
 * otherwise it runs its own body.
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

public class WeiboChannel implements ChannelProvider {

    /**
     * Kept from construction and used only to resolve the channel's display name, so it must stay
     * usable for as long as getChannelName may be called.
     */
    private Context mContext;

    /**
     * Android package of the Weibo app, used both for the install check and as the channel's
     * reported package name.
     */
    public static final String PACKAGE_NAME = "com.sina.weibo";
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiboChannel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ShareChannelHandler getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "854fbee3ef9300cf9797f94bde5f339e");
        if (result != null) {
            return (ShareChannelHandler) result.result;
        }
        // A new share handler is built on each call, on the caller's context rather than the one
        // kept in mContext.
        return new WeiboShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weibo;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "3c073fe9ffa63faf8f68f9eb0dd225f3");
        if (result != null) {
            return (String) result.result;
        }
        // The label comes from the constructor's context, not the one passed to getChannel.
        return mContext.getString(R.string.share_sdk_action_wbsg_share);
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "41f0c7830ebf46aad8f39788e3d075cd");
        if (result != null) {
            return (ActivityResultHandler2) result.result;
        }
        // A fresh result handler is returned each time; it reads the current activity and the
        // share callback from shared singletons only when a result arrives.
        return new WeiboShareHandler();
    }

    @Override
    public boolean needFiltered() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "156d57849664f340a3a1af403d7698ed");
        if (result != null) {
            return (Boolean) result.result;
        }
        // True hides the channel, so a missing Weibo package removes it from the panel.
        return !AppUtils.isInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
