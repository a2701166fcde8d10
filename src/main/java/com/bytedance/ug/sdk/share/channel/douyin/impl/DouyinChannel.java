/*
 * Describes one share channel for the panel: its label comes from a string resource resolved
 * through the context kept at construction, its icon is a fixed drawable, and each getChannel call
 * builds a new DouyinShareChannel from the context passed in. The channel is filtered out only
 * when neither the standard package nor the lite package is installed, yet getPackageName always
 * reports the standard one.
 */
package com.bytedance.ug.sdk.share.channel.douyin.impl;

import android.content.Context;

import com.bytedance.share_channel_douyin.R;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;

/**
 * 抖音分享
 */
public class DouyinChannel implements ChannelProvider {

    
    /**
     * Used only to resolve the channel name; getChannel ignores it and uses its own argument.
     */
    private Context mContext;

    public static final String PACKAGE_NAME = "com.ss.android.ugc.aweme";
    public static final String LITE_PACKAGE_NAME = "com.ss.android.ugc.aweme.lite";

    public DouyinChannel(Context context) {
        this.mContext = context;
    }

    @Override
    public ShareChannelHandler getChannel(Context context) {
        return new DouyinShareChannel(context);
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_dy_share);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_douyin;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public boolean needFiltered() {
        // True only when both packages are missing, so a device with just the lite build still
        // keeps the channel.
        return !AppUtils.isInstalled(PACKAGE_NAME) && !AppUtils.isInstalled(LITE_PACKAGE_NAME);
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        return null;
    }
}
