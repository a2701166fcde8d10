/*
 * Describes WeChat as a share channel. It creates a WeChatShareChannel for a given context,
 * supplies the icon resource and a localized name, and asks to be filtered out when the WeChat
 * package is not installed. The Context from the constructor is used only for the name, while
 * getChannel uses the context it is passed. No activity-result handler is provided.
 */
package com.bytedance.ug.sdk.share.channel.wechat.impl;

import android.content.Context;

import com.bytedance.share_wechat.R;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 微信分享渠道
 *
 */
public class WeChatChannelProvider implements ChannelProvider {
    /**
     * Redirect passed to PatchProxy. A non-null proxy result replaces the value the method body
     * would compute.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both for the install check in needFiltered and by getPackageName.
     */
    public static final String PACKAGE_NAME = "com.tencent.mm";
    private Context mContext;

    public WeChatChannelProvider(Context context) {
        mContext = context;
    }

    @Override
    public ShareChannelHandler getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "5b58c0ea6748c6ec88aa0a5c00bbd3a3");
        if (result != null) {
            return (ShareChannelHandler) result.result;
        }
        return new WeChatShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_weixin;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43eea0527b2fe4cbf0f313b51f579105");
        if (result != null) {
            return (String) result.result;
        }
        return mContext.getString(R.string.share_sdk_action_weixin_share);
    }

    @Override
    public boolean needFiltered() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b96835c30d72cbcbfc78b735c920cdb5");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Filtered when WeChat is absent: this returns true exactly when isInstalled reports
        // false.
        return !AppUtils.isInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        return null;
    }
}
