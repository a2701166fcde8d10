/*
 * Sets up the share SDK and routes each share. Channels exist only after init, which loads the
 * host's depend into ShareConfig and refreshes the network helper. It then registers a provider
 * per panel type in ShareChannelRegistry and starts the config fetch. showPanel and share both
 * stamp ShareEventReporter.startTime before showing or dispatching, so later events can measure
 * from it. A result that comes back through an activity is routed by the panel type ShareManager
 * holds.
 */
package com.bytedance.ug.sdk.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ug.sdk.share.api.depend.ShareDepend;
import com.bytedance.ug.sdk.share.channel.imageshare.impl.ImageShareChannelProvider;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.PanelConfig;
import com.bytedance.ug.sdk.share.api.panel.SharePanelContent;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.panel.exposure.ExposureSource;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.channel.douyin.impl.DouyinImChannel;
import com.bytedance.ug.sdk.share.channel.qq.impl.QqChannelFactory;
import com.bytedance.ug.sdk.share.channel.qq.impl.QqChannelProvider;
import com.bytedance.ug.sdk.share.channel.wechat.impl.WeChatChannelProvider;
import com.bytedance.ug.sdk.share.channel.weibo.impl.WeiboChannel;
import com.bytedance.ug.sdk.share.channel.weibo.impl.WeiboChannelProvider;
import com.bytedance.ug.sdk.share.impl.manager.ShareChannelRegistry;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.network.utils.NetworkHelper;
import com.bytedance.ug.sdk.share.impl.share.BaseShareHandler;
import com.bytedance.ug.sdk.share.impl.share.ShareChannelFactory;
import com.bytedance.ug.sdk.share.impl.share.ShareDispatcher;
import com.bytedance.ug.sdk.share.impl.share.api.ActivityResultHandler2;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanelPresenter;
import com.bytedance.ug.sdk.share.impl.ui.panel.c;
import com.bytedance.ug.sdk.share.impl.utils.ActivityTracker;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;

import org.json.JSONObject;

/**
 * The share SDK's entry: takes the host's services into ShareConfig, asks the share server for
 * its config, shows the share panel (SharePanelPresenter with the panel's channels) and hands a
 * direct share to ShareDispatcher. The video platform's link share goes to the partner app through
 * the open SDK here (its channel module shares media and, to friends, pages); the app answers to
 * the app's entry activity (ShareManager holds the callback until then). QQ, QZone, WeChat and
 * Weibo go through their channel modules, registered here.
 */
public final class ShareSdk {
    private ShareSdk() {
    }

    /**
     * Only sets the context and starts activity tracking. It registers no channels and applies no
     * config.
     */
    public static void register(Application app) {
        ShareManager.getInstance().setContext(app);
        ActivityTracker.registerActivityTracker(app);
    }

    public static void init(Application app, ShareDepend shareDepend) {
        ShareManager.getInstance().setContext(app);
        ShareConfig.getInstance().applyConfig(shareDepend);
        NetworkHelper.getInstance().refresh();
        // Registered before the key check, so image share is available even without the video
        // platform's key.
        ShareChannelRegistry.registerProvider(SharePanelType.IMAGE_SHARE, new ImageShareChannelProvider(app));
        String douyinKey = ShareConfig.getInstance().getDouyinKey();
        // Without a key the open SDK is not set up, and neither DOUYIN nor DOUYIN_IM gets a
        // provider here.
        if (!TextUtils.isEmpty(douyinKey)) {
            DouYinOpenApiFactory.init(new DouYinOpenConfig(douyinKey));
            ShareChannelRegistry.registerProvider(SharePanelType.DOUYIN, new DouyinProvider());
            ShareChannelRegistry.registerProvider(SharePanelType.DOUYIN_IM, new DouyinImChannel(app));
        }
        ShareChannelRegistry.registerProvider(SharePanelType.QQ, new QqChannelProvider(app));
        ShareChannelRegistry.registerProvider(SharePanelType.QZONE, new QqChannelFactory(app));
        // WX and WX_TIMELINE each get their own provider instance.
        ShareChannelRegistry.registerProvider(SharePanelType.WX, new WeChatChannelProvider(app));
        ShareChannelRegistry.registerProvider(SharePanelType.WX_TIMELINE, new WeChatChannelProvider(app));
        ShareChannelRegistry.registerProvider(SharePanelType.WEIBO, new WeiboChannelProvider(app));
        ShareChannelRegistry.registerProvider(SharePanelType.WEIBO_SG, new WeiboChannel(app));
        ShareManager.getInstance().fetchInitConfig();
    }

    /** Shows the panel for the content; null when there is no activity or panel to show. */
    public static c showPanel(SharePanelContent content) {
        Activity activity = content == null ? null : content.getActivity();
        // A finishing activity counts as missing, so no panel is built for it.
        if (activity == null || activity.isFinishing() || content.getShareContent() == null) {
            ShareLogger.error("share panel needs a running activity and content");
            return null;
        }
        ShareContent2 shareContent = content.getShareContent();
        // A resource id, when given, replaces the content's share id. The content object is
        // changed in place.
        if (!TextUtils.isEmpty(content.getResourceId())) {
            shareContent.setShareId(content.getResourceId());
        }
        // Data of any other type is dropped, and the panel gets a null extra.
        JSONObject extra = content.getData() instanceof JSONObject ? (JSONObject) content.getData() : null;
        PanelConfig config = new PanelConfig(activity, shareContent, content.getPanelId(), extra,
                content.getPanelActionCallback(), content.getPanelItemsCallback(), content.isDisableGetShareInfo())
                .setCancelText(content.getCancelText());
        SharePanel panel = ShareConfig.getInstance().getSharePanel(activity, shareContent);
        if (panel == null) {
            return null;
        }
        // Stamped only after a panel is found, so a failed showPanel leaves the earlier start time
        // as it was.
        ShareEventReporter.startTime = System.currentTimeMillis();
        new SharePanelPresenter(config, panel).show();
        // The panel is shown either way. The caller gets it back only when it is also a c, and
        // otherwise gets null.
        return panel instanceof c ? (c) panel : null;
    }

    /** Shares the content to its channel without the panel. */
    public static void share(ExposureSource source) {
        if (source == null || source.getShareContent() == null) {
            return;
        }
        final Activity activity = source.getActivity();
        final ShareContent2 content = source.getShareContent();
        ShareEventReporter.startTime = System.currentTimeMillis();
        // A listener that returns true takes over. The share goes on only if it later calls the
        // callback, and then with whatever content it passes in.
        if (source.getEventListener() != null
                && source.getEventListener().onShareOpen(content, shared -> dispatch(activity, shared))) {
            return;
        }
        dispatch(activity, content);
    }

    private static void dispatch(Context context, ShareContent2 content) {
        SharePanelType type = content.getPanelType();
        // Types with a package name skip the channel check, except DOUYIN, which is always checked
        // because it goes through the DouyinProvider registered in init.
        boolean partnerApp = SharePanelType.getPackageName(type) != null && type != SharePanelType.DOUYIN;
        if (!partnerApp && ShareChannelFactory.createChannel(context, type) == null) {
            // No module for this channel is built.
            ShareResult.sendResult(10002, content);
            return;
        }
        ShareDispatcher.share(context, content);
    }

    /** A partner app's answer by activity result goes to its channel's handler. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler is looked up by the panel type ShareManager holds at this moment. When no
        // handler is found, the result is dropped.
        ActivityResultHandler2 handler = ShareChannelFactory.getChannelHandler(ShareManager.getInstance().getPanelType());
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The video platform's channel: hands the content to its app through the open SDK. */
    private static final class DouyinProvider implements ChannelProvider {
        @Override
        public ShareChannelHandler getChannel(Context context) {
            return new BaseShareHandler(context) {
                @Override
                public boolean share(ShareContent2 content) {
                    // Stored before any check, so the handler holds the content whichever way the
                    // share ends.
                    this.shareContent = content;
                    // The open SDK api needs an Activity. Any other context returns false and
                    // sends no result.
                    if (!(context instanceof Activity)) {
                        return false;
                    }
                    Share.Request request = new Share.Request();
                    request.title = content.getTitle();
                    request.text = content.getText();
                    request.linkUrl = content.getTargetUrl();
                    request.imageUrl = content.getImageUrl();
                    // Parked before api.share, so the callback is already in place when the
                    // partner app answers.
                    ShareManager.getInstance().setShareCallback(content.getEventCallback(), SharePanelType.DOUYIN);
                    DouYinOpenApi api = DouYinOpenApiFactory.create((Activity) context);
                    if (api.share(request)) {
                        return true;
                    }
                    // On failure the parked callback is cleared and 10002 is reported, the same
                    // code dispatch sends when no channel exists.
                    ShareManager.getInstance().clearShareCallback();
                    ShareResult.sendResult(10002, content);
                    return false;
                }
            };
        }

        @Override
        public ActivityResultHandler2 getChannelHandler() {
            return null;
        }
    }
}
