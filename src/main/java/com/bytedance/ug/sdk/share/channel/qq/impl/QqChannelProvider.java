/*
 * Describes the QQ share channel to the share SDK: its icon, display name and package, a handler
 * that performs shares and a handler for activity results. The channel is filtered out when the QQ
 * package is not installed. The display name is resolved with the context given to the
 * constructor, while getChannel builds its handler with the context passed to that call.
 */
package com.bytedance.ug.sdk.share.channel.qq.impl;

import android.content.Context;

import com.bytedance.share_qq.R;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;

/**
 * QQ提供者
 */
public class QqChannelProvider implements ChannelProvider {

    public static final String PACKAGE_NAME = "com.tencent.mobileqq";

    public QqChannelProvider(Context context) {
        mContext = context;
    }

    /**
     * 上下文
     */
    private Context mContext;

    @Override
    public ShareChannelHandler getChannel(Context context) {
        // Each call builds a fresh QqShareChannel, which reads the QQ key from ShareConfig in its
        // constructor.
        return new QqShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_qq;
    }

    @Override
    public String getChannelName() {
        // mContext must be non-null here, because the localized name is loaded from it on every
        // call.
        return mContext.getString(R.string.share_sdk_action_qq_share);
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        return new QqActivityResultHandler();
    }

    @Override
    public boolean needFiltered() {
        // It returns true, and so filters the channel, exactly when the QQ package is not
        // installed.
        return !AppUtils.isInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
