/*
 * Supplies the Qzone share channel to the share framework: its name and icon, the handler for
 * activity results, whether to hide the channel, and a fresh QqShareChannel2 for each share. Each
 * method with a PatchProxy check first asks it for a replacement result and returns that when one
 * exists, skipping its own body.
 */
package com.bytedance.ug.sdk.share.channel.qq.impl;

import android.content.Context;

import com.bytedance.share_qq.R;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QqChannelFactory implements ChannelProvider {
    public static final String PACKAGE_NAME = "com.tencent.mobileqq";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set at construction and read only by getChannelName; getChannel uses its own argument
     * instead.
     */
    private Context mContext;

    public QqChannelFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public ShareChannelHandler getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "827ffaafe1240c251c5ac99ea055033f");
        if (result != null) {
            return (ShareChannelHandler) result.result;
        }
        // Each call builds a new channel, which reads the app key from ShareConfig at that moment.
        return new QqShareChannel2(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_qzone;
    }

    @Override
    public String getChannelName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "02fd97e9788c23153f90b7a212298415");
        if (result != null) {
            return (String) result.result;
        }
        return this.mContext.getString(R.string.share_sdk_action_qzone_share);
    }

    @Override
    public ActivityResultHandler2 getChannelHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d1fc10796b72504adf8e7cbfe0b43d81");
        if (result != null) {
            return (ActivityResultHandler2) result.result;
        }
        // A new handler each time, but every handler dispatches to the same static listener.
        return new QqChannelHandler();
    }

    @Override
    public boolean needFiltered() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4904d64cc46982293d70cdd9c561e8ef");
        if (result != null) {
            return (Boolean) result.result;
        }
        // True, meaning the channel should be hidden, when the QQ package is not installed on the
        // device.
        return !AppUtils.isInstalled(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
