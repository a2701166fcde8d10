/*
 * Maps a SharePanelType to the objects that carry out a share. createChannel builds the four
 * built-in channels directly and asks the ShareChannelRegistry provider for every other type.
 * getChannelHandler consults the registry only for six types and returns null for all others. Both
 * methods are static and keep no state apart from patchRedirect, and both return null rather than
 * throwing when an input is null or no provider is registered.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareChannelRegistry;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * 分享渠道对象工厂（实例化不同的分享渠道对象）
 */

public final class ShareChannelFactory {
    /**
     * Passed to every PatchProxy.proxy call in this class; when that call returns a non-null
     * result, the method returns it and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 根据渠道类型返回分享渠道对象
     * @param context 上下文
     * @param panelType 渠道类型
     * @return 分享渠道对象，无法创建时为null
     */
    public static ShareChannelHandler createChannel(Context context, SharePanelType panelType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, panelType}, null, patchRedirect, true, "359eea88333309fde178b654dc471de6");
        if (patchProxyResult != null) {
            return (ShareChannelHandler)patchProxyResult.result;
        }
        ShareChannelHandler channel=null;
        // A null context or type returns null before the switch, which would otherwise throw on a
        // null enum value.
        if(context==null||panelType==null){
            return channel;
        }
        switch (panelType){
            case COPY_LINK:
                channel = new CopyLinkChannel(context);
                break;
            case SYSTEM:
                channel=new SystemPanelShareHandler(context);
                break;
            case SMS:
                channel=new SystemShareHandler(context);
                break;
            case EMAIL:
                channel=new EmailShareChannel(context);
                break;
            default:
                // Any other type, such as QQ, depends on a provider registered for it; with no
                // provider, or a provider that returns null, the caller gets null.
                ChannelProvider channelProvider = ShareChannelRegistry.getProvider(panelType);
                if(channelProvider != null) {
                    channel = channelProvider.getChannel(context);
                }
                return channel;
        }
        return channel;
    }

    /**
     * 获取渠道handler
     * @param panelType 渠道类型
     * @return 渠道handler，不支持的渠道为null
     */
    public static ActivityResultHandler2 getChannelHandler(SharePanelType panelType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{panelType}, null, patchRedirect, true, "53646a734a097f91c2ce456691879552");
        if (patchProxyResult != null) {
            return (ActivityResultHandler2)patchProxyResult.result;
        }
        if(panelType==null){
            return null;
        }
        ActivityResultHandler2 channelHandler=null;
        // Only these six types can yield a handler; every other type falls to default and returns
        // null without touching the registry.
        switch (panelType){
            case FACEBOOK:
            case QQ:
            case WEIBO:
            case WEIBO_SG:
            case QZONE:
            case MESSENGER:
                ChannelProvider channelProvider = ShareChannelRegistry.getProvider(panelType);
                if(channelProvider != null) {
                    channelHandler = channelProvider.getChannelHandler();
                }
                break;
            default:
                break;
        }
        return channelHandler;
    }

    public ShareChannelFactory() {
    }
}
