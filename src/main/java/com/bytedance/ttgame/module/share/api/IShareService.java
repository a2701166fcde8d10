/*
 * Declares the module API for sharing. It holds panel-based entry points that are marked
 * deprecated, direct and silent sharing of a TTShareData, and hooks to which an Activity or
 * Fragment forwards its onActivityResult and permission results. The methods marked InternalApi
 * expose configuration and helpers to the rest of the module. ShareTransferActivity and
 * ShareTransferFragment look this service up by its fully qualified interface name and forward
 * their results here.
 */
package com.bytedance.ttgame.module.share.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;

/**
 * Extends IModuleApi so the service can be fetched by name through ServiceManager, as the transfer
 * activity and fragment do.
 */
public interface IShareService extends IModuleApi {

    /**
     * 使用默认的分享面板UI开启分享动作
     *
     * @param activity        需要分享的Activity（用于pop动态面板）
     * @param ttShareModel      分享内容（具体看 {@link TTShareModel}）
     */
    @Deprecated
    void share(Activity activity, TTShareModel ttShareModel);

    /**
     * 是否支持 share_content 协议，进行分享
     */
    boolean shareBehindEnable();

    /**
     * 使用默认的分享面板UI开启分享动作
     *
     * @param activity        需要分享的Activity（用于pop动态面板）
     * @param ttShareModel    分享内容（具体看 {@link TTShareModel}）
     * @param copyLinkInPanel 是否展示面板的复制链接功能。
     */
    @Deprecated
    void shareContentBehind(Activity activity, TTShareModel ttShareModel, boolean copyLinkInPanel);

    /**
     * 使用默认的分享面板UI开启分享动作
     *
     * @param activity        需要分享的Activity（用于pop动态面板）
     * @param ttPanelContent  分享内容（具体看 {@link TTPanelContent}）
     */
    @Deprecated
    void showPanel(Activity activity, TTPanelContent ttPanelContent);

    /**
     * 不弹出面板，直接分享内容
     * @param ttShareData 分享数据体
     */
    void shareContent(TTShareData ttShareData, boolean isShowFeedback);

    /**
     * 不弹出面板，静默分享内容
     * @param ttShareData 分享数据体
     */
    void shareContentSilent(TTShareData ttShareData, boolean isShowFeedback);

    /**
     * 从activity回调中获取到分享结果
     */
    void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 动态权限申请结果回调
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    @InternalApi
    String getDouyinKey();

    @InternalApi
    boolean isToutiaoChannel();

    @InternalApi
    Activity getShareActivity();

    @InternalApi
    ITTShareDownloadConfig getDownloadConfig();

    /**
     * The saved result comes back through the String-typed MediaCallback rather than as a return
     * value.
     */
    @InternalApi
    void saveVideo(Context context, String videoLocalPath, MediaCallback<String> mediaCallback);

    @InternalApi
    void setWebShareBridgeResult(int shareResult, Bundle bundle);
}
