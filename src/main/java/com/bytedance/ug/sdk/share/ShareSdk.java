package com.bytedance.ug.sdk.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.callback.i;
import com.bytedance.ug.sdk.share.api.depend.ShareDepend;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelContent;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.panel.a_2;
import com.bytedance.ug.sdk.share.api.panel.exposure.ExposureSource;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.ui.panel.GeneralSharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.c;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The share SDK's entry: takes the host's services, shows the share panel with the channels this
 * build can reach and hands the content to the picked channel. The video platform's channel goes
 * to its app through the open SDK, which answers to the app's entry activity (ShareManager holds
 * the callback until then); the system channel opens the system's share sheet. A channel that
 * can't be reached answers failed (10002) at once.
 */
public final class ShareSdk {
    public static final int STATUS_SUCCESS = 10000;
    public static final int STATUS_CANCEL = 10001;
    public static final int STATUS_FAILED = 10002;

    private static Application application;
    private static ShareDepend depend;
    private static String douyinKey;

    private ShareSdk() {
    }

    public static void register(Application app) {
        application = app;
    }

    public static void init(Application app, ShareDepend shareDepend) {
        application = app;
        depend = shareDepend;
        douyinKey = null;
        if (shareDepend != null && shareDepend.getKeyConfig() != null) {
            JSONObject keys = shareDepend.getKeyConfig().a();
            douyinKey = keys == null ? null : keys.optString("douyin", null);
        }
        if (!TextUtils.isEmpty(douyinKey)) {
            DouYinOpenApiFactory.init(new DouYinOpenConfig(douyinKey));
        }
    }

    /** The channels the panel offers, in order. */
    public static List<SharePanelType> getChannels() {
        List<SharePanelType> channels = new ArrayList<>();
        if (!TextUtils.isEmpty(douyinKey)) {
            channels.add(SharePanelType.DOUYIN);
        }
        channels.add(SharePanelType.SYSTEM);
        return channels;
    }

    /** Shows the panel for the content; null when there is no activity to show it on. */
    public static c showPanel(final SharePanelContent content) {
        final Activity activity = content == null ? null : content.getActivity();
        if (activity == null || activity.isFinishing()) {
            ShareLogger.error("share panel needs a running activity");
            return null;
        }
        c panel = depend != null && depend.getPanelConfig() != null ? depend.getPanelConfig().getSharePanel(activity) : null;
        if (panel == null) {
            panel = new GeneralSharePanel(activity);
        }
        final ShareContent2 shareContent = content.getShareContent();
        if (content.getPanelItemsCallback() != null) {
            content.getPanelItemsCallback().a(shareContent);
        }
        List<a_2> row = new ArrayList<>();
        for (SharePanelType type : getChannels()) {
            row.add(new PanelItem(type));
        }
        List<List<a_2>> rows = new ArrayList<>();
        rows.add(row);
        if (content.getPanelItemsCallback() != null) {
            content.getPanelItemsCallback().a(panel, rows);
        }
        final i actionCallback = content.getPanelActionCallback();
        panel.a(rows, content.getCancelText(), new c.a() {
            @Override
            public void a(a_2 item) {
                SharePanelType type = (SharePanelType) item.e();
                if (actionCallback != null) {
                    actionCallback.a(item);
                    actionCallback.a(true);
                }
                if (shareContent != null) {
                    shareContent.setChannel(type);
                    if (actionCallback == null || !actionCallback.a(item, shareContent, () -> shareTo(activity, shareContent))) {
                        shareTo(activity, shareContent);
                    }
                }
            }

            @Override
            public void a() {
                if (actionCallback != null) {
                    actionCallback.a(false);
                }
            }
        });
        panel.show();
        if (actionCallback != null) {
            actionCallback.a();
        }
        return panel;
    }

    /** Shares the content to its channel without the panel. */
    public static void share(ExposureSource source) {
        if (source == null || source.getShareContent() == null) {
            return;
        }
        final Activity activity = source.getActivity();
        final ShareContent2 content = source.getShareContent();
        if (source.getEventListener() != null
                && source.getEventListener().onShareOpen(content, shared -> shareTo(activity, shared))) {
            return;
        }
        shareTo(activity, content);
    }

    /** Hands a log line (android.util.Log priority) to the host's monitor. */
    public static void reportEventCode(int priority, String tag, String msg) {
        if (depend != null && depend.getMonitorConfig() != null) {
            depend.getMonitorConfig().a(priority, tag, msg);
        }
    }

    /** Channel apps that answer through onActivityResult are not in this build. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static void shareTo(Activity activity, ShareContent2 content) {
        SharePanelType type = content.getChannel();
        ShareCallback2 callback = content.getEventCallback();
        if (type == SharePanelType.DOUYIN && !TextUtils.isEmpty(douyinKey) && activity != null) {
            Share.Request request = new Share.Request();
            request.title = content.getTitle();
            request.text = content.getText();
            request.linkUrl = content.getTargetUrl();
            request.imageUrl = content.getImageUrl();
            ShareManager.getInstance().setShareCallback(callback, type);
            DouYinOpenApi api = DouYinOpenApiFactory.create(activity);
            if (api.share(request)) {
                return;
            }
            ShareManager.getInstance().clearShareCallback();
        } else if (type == SharePanelType.SYSTEM && activity != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
            String text = TextUtils.isEmpty(content.getTargetUrl()) ? content.getText()
                    : (content.getText() == null ? "" : content.getText() + " ") + content.getTargetUrl();
            send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? content.getTitle() : text);
            try {
                activity.startActivity(Intent.createChooser(send, content.getTitle()));
                answer(callback, new ShareResult(STATUS_SUCCESS, type));
                return;
            } catch (Exception e) {
                ShareLogger.error(e.toString());
            }
        }
        ShareResult failed = new ShareResult(STATUS_FAILED, type);
        failed.errorMsg = "channel unavailable";
        answer(callback, failed);
    }

    private static void answer(ShareCallback2 callback, ShareResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /** A panel item for a channel; the host's panel settings may give its icon and text. */
    private static final class PanelItem implements a_2 {
        private final SharePanelType type;

        PanelItem(SharePanelType type) {
            this.type = type;
        }

        @Override
        public int a() {
            if (b() != null) {
                return 0;
            }
            return type == SharePanelType.DOUYIN ? R.string.share_channel_douyin : R.string.share_channel_system;
        }

        @Override
        public String b() {
            return depend != null && depend.getPanelConfig() != null ? depend.getPanelConfig().getShareIconText(type) : null;
        }

        @Override
        public int c() {
            int icon = depend != null && depend.getPanelConfig() != null ? depend.getPanelConfig().getShareIconResource(type) : 0;
            if (icon != 0) {
                return icon;
            }
            return type == SharePanelType.DOUYIN ? R.drawable.icon_dy : R.drawable.share_icon_system;
        }

        @Override
        public String d() {
            return null;
        }

        @Override
        public Object e() {
            return type;
        }
    }
}
