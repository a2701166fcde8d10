/*
 * Describes the save-image entry as a share channel: it supplies the channel icon and localized
 * name and creates an ImageShareChannel on each getChannel call. It reports that it needs no
 * filtering, and returns null both for an activity-result handler and for a target package name.
 */
package com.bytedance.ug.sdk.share.channel.imageshare.impl;

import android.content.Context;

import com.bytedance.share_image_token.R;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageShareChannelProvider implements ChannelProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to resolve the channel name; getChannel builds its handler with the context passed
     * to it instead.
     */
    private Context mContext;

    public ImageShareChannelProvider(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean needFiltered() {
        return false;
    }

    @Override
    public ShareChannelHandler getChannel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "38ecb910fd6106eab26848415381b674");
        if (patchProxyResult != null) {
            return (ShareChannelHandler)patchProxyResult.result;
        }
        // A fresh handler per call, so share content stored on one handler does not carry over to
        // the next share.
        return new ImageShareChannel(context);
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_save_image;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9bdacccf0db8794325781ba336b7b5c8");
        if (patchProxyResult != null) {
            return (String)patchProxyResult.result;
        }
        return mContext.getString(R.string.share_sdk_action_save_image);
    }
}
