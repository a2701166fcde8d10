/*
 * Connects a SharePanel to the share pipeline. The constructor prepares the share content, builds
 * the panel listener, gathers channel items from ShareManager and initialises the panel; show()
 * then displays it and, when enabled, starts fetching per-channel share infos. A click copies the
 * share content and applies either a matching share info (panel-type channels) or token info
 * (other channels). The host may then intercept; otherwise the item's onShare runs. Clicks that
 * arrive while the fetch is loading are parked and replayed from the fetch callback, on success or
 * failure alike. The Activity is held weakly, and showing, dismissing and sharing are skipped once
 * it is gone.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.PanelConfig;
import com.bytedance.ug.sdk.share.api.panel.ShareChannel;
import com.bytedance.ug.sdk.share.api.panel.ShareItem;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板的控制类,负责数据绑定和事件监听
 */
public class SharePanelPresenter  {
    private SharePanel panel;
    /**
     * Set by any item click and passed to onPanelDismiss, so the host can tell a dismissal after a
     * click from one without.
     */
    private boolean itemClicked;
    /**
     * Together with pendingItem, keeps the latest click so it can be replayed once loading ends; a
     * second click during loading overwrites the first.
     */
    private View lastClickedView;
    private ShareItem pendingItem;
    /**
     * True from the start of the share-info fetch until one of its callbacks runs; volatile so the
     * value written by the callbacks is seen by the click handler.
     */
    private volatile boolean loading = false;
    private volatile boolean pendingClick = false;

    protected ShareContent2 shareModel;
    protected WeakReference<Activity> activityRef;
    protected PanelConfig panelConfig;
    private SharePanel.PanelListener panelListener;
    /**
     * Filled only by a successful fetch. While it is empty, applyShareInfo and applyTokenInfo
     * return their input unchanged.
     */
    private List<ShareInfo> shareInfos;

    public SharePanelPresenter(PanelConfig panelConfig,SharePanel panel) {
        this.panel=panel;
        this.panelConfig = panelConfig;
        // With no config or no share content, the constructor stops before creating activityRef,
        // the listener and the panel setup. activityRef then stays null, so show() returns false
        // and dismiss() does nothing.
        if (null == panelConfig) {
            return;
        }

        ShareContent2 shareContent = panelConfig.getShareContent();
        shareModel = shareContent;
        if (null == shareContent) {
            return;
        }
        shareContent.setPanelKey(panelConfig.getPanelKey());
        shareContent.setPanelExtra(panelConfig.getPanelExtra());

        ShareUtils.prepareShareContent(shareModel);
        activityRef = new WeakReference<>(panelConfig.getActivity());
        shareInfos = new ArrayList<>();

        panelListener = new SharePanel.PanelListener() {
            @Override
            public void onItemClick(View itemView, boolean dismissAfterClick, ShareItem item) {
                // Stored for the click-duration report in handleItemClick.
                ShareEventReporter.clickTimestamp = System.currentTimeMillis();
                if (panelConfig.getPanelListener() != null) {
                    panelConfig.getPanelListener().onItemSelected(item);
                }

                itemClicked = true;
                lastClickedView = itemView;
                if (loading) { // 获取share info接口正在loading状态，点击仅做loading状态弹提示并缓存
                    if (panel != null) {
                        panel.showLoadingView();
                    }
                    // A later click while still loading replaces the earlier pending item and
                    // view.
                    pendingItem = item;
                    pendingClick = true;
                } else {
                    handleItemClick(itemView, dismissAfterClick, item);
                }
            }

            @Override
            public void onDismiss() {
                if (panelConfig.getPanelListener() != null) {
                    panelConfig.getPanelListener().onPanelDismiss(itemClicked);
                }
            }
        };

        // All channels form a single group; the panel handler receives this group list before the
        // panel is initialised with it.
        List<ShareItem> shareItems = ShareManager.getInstance().getChannels(this.panelConfig.getPanelKey());
        List<List<ShareItem>> groups = new ArrayList<>();
        groups.add(shareItems);
        if (this.panelConfig.getPanelHandler() != null) {
            this.panelConfig.getPanelHandler().onInitItems(panel, groups);
        }
        panel.initSharePanel(panelConfig, groups, panelListener);
    }

    public void dismiss(){
        // Skipped when the Activity is collected or finishing; any Throwable from the panel's
        // dismiss is swallowed.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (panel != null && panel.isShowing()) {
            try {
                panel.dismiss();
            } catch (Throwable t) {

            }
        }
    }

    private void handleItemClick(View itemView, boolean dismissAfterClick, final ShareItem item) {
        if (null == item) {
            return;
        }

        ShareContent2 shareContent = shareModel.copyShareContent();
        ShareChannel channel = item.getChannel();
        // Channels that are a SharePanelType take the share-info path. Any other channel takes the
        // token path, which also calls ShareManager.resetState.
        if (channel instanceof SharePanelType) {
            // The duration runs from the click timestamp to now. A replayed pending click
            // therefore includes the time spent waiting for share infos.
            ShareEventReporter.reportClickDuration(0, System.currentTimeMillis() - ShareEventReporter.clickTimestamp);
            shareContent.setPanelType((SharePanelType) channel);
            if (panelConfig.getPanelHandler() != null) {
                panelConfig.getPanelHandler().onBeforeShare(shareContent);
            }
            ShareContent2 shareInfoContent = applyShareInfo(shareContent);
            if (panelConfig.getPanelHandler() != null) {
                panelConfig.getPanelHandler().onAfterShare(shareInfoContent);
            }

            final View view = itemView;
            // If the host intercepts, it gets this callback; onShareResult posts performShare to
            // the main thread with whatever content the host passes back.
            ShareCallback shareCallback = new ShareCallback() {
                @Override
                public void onShareResult(final ShareContent2 shareModel) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            performShare(item, view, shareModel);
                        }
                    });
                }
            };

            if (shareInfoContent.getPanelType() != SharePanelType.COPY_LINK) {
                // 粘贴板分享不设置shareId
                ShareUtils.setShareId(shareInfoContent, shareInfoContent.getShareId());
            }

            // The share runs here only when there is no host listener or interceptShare returns
            // false.
            if (panelConfig.getPanelListener() == null || !panelConfig.getPanelListener().interceptShare(item,shareInfoContent,shareCallback)) {
                performShare(item, itemView, shareInfoContent);
            }

            // The result is tracked whether or not the host intercepted.
            ShareEventTracker.trackShareResult(shareInfoContent, true);
        } else {
            if (panelConfig.getPanelHandler() != null) {
                panelConfig.getPanelHandler().onBeforeShare(shareContent);
            }
            if (shareContent.getPanelType() != SharePanelType.COPY_LINK) {
                // 粘贴板分享不设置shareId
                ShareUtils.setShareId(shareContent, shareContent.getShareId());
            }
            final ShareContent2 tokenContent = applyTokenInfo(shareContent);
            final View view = itemView;
            ShareCallback shareCallback = new ShareCallback() {
                @Override
                public void onShareResult(final ShareContent2 shareModel) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            performShare(item, view, shareModel);
                        }
                    });
                }
            };
            // Same intercept rule as the share-info path, but applied to the token-applied
            // content.
            if (panelConfig.getPanelListener() == null || !panelConfig.getPanelListener().interceptShare(item, tokenContent, shareCallback)) {
                performShare(item, itemView, tokenContent);
            }

            ShareManager.getInstance().resetState();
            ShareEventTracker.trackShareResult(tokenContent, false, item.getLabel());
        }

        // A replayed pending click always dismisses, because the fetch callbacks pass true.
        if (dismissAfterClick) {
            dismiss();
        }
    }

    protected void performShare(ShareItem item, View view, ShareContent2 shareContent) {
        // The Activity is the context; if it has been collected, the share is dropped.
        Context context = activityRef.get();
        if (context != null) {
            item.onShare(context, view, shareContent);
        }
    }

    public boolean  show(){
        // Returns false without showing when the Activity is gone or finishing.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if(panel!=null){
            panel.show();
        }

        if(panelConfig.getPanelListener()!=null){
            panelConfig.getPanelListener().onPanelShow();
        }

        // The fetch runs only when it is enabled globally and not skipped for this panel. Without
        // it, loading stays false and every click is handled at once.
        if (ShareConfig.getInstance().isGetShareInfoEnabled() && !panelConfig.isSkipShareInfo()) {
            loadShareInfos();
        }

        ShareEventTracker.trackShowPanel(shareModel);
        return true;
    }

    private void loadShareInfos() {
        ShareManager.getInstance().fetchShareInfos(
                panelConfig.getPanelKey(),
                panelConfig.getPanelExtra(),
                shareModel.getShareId(),
                shareModel,
                panelConfig.getShareCallback(), new ShareInfoCallback() {
                    @Override
                    public void onSuccess(List<ShareInfo> shareInfoList) {
                        // Clears loading first, so a click arriving from here on is handled
                        // directly rather than parked.
                        loading = false;
                        if (shareInfoList != null) {
                            // Null entries are dropped; each successful fetch appends to the
                            // existing list.
                            for (ShareInfo info : shareInfoList) {
                                // 确保排除空实例
                                if (info != null) {
                                    shareInfos.add(info);
                                }
                            }
                        }

                        // Hides the loading view, then replays the parked click with
                        // dismissAfterClick set to true; pendingClick is cleared only after the
                        // replay.
                        if (pendingClick) {
                            if (panel != null) {
                                panel.dismissLoadingView();
                            }
                            handleItemClick(lastClickedView, true, pendingItem);
                            pendingClick = false;
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure the parked click is still replayed, with content that has no
                        // share infos applied.
                        loading = false;
                        if (pendingClick) {
                            if (panel != null) {
                                panel.dismissLoadingView();
                            }
                            handleItemClick(lastClickedView, true, pendingItem);
                            pendingClick = false;
                        }
                    }
                }
        );

        loading = true;
    }


    /**
     * 应用shareInfo到shareContent中
     */
    protected ShareContent2 applyShareInfo(ShareContent2 shareModel) {
        if (shareModel == null) {
            return null;
        }

        // Returns null when the content has no panel type.
        SharePanelType channelType = shareModel.getPanelType();
        if (channelType == null) {
            return null;
        }

        ShareContent2 newShareModel = shareModel;
        // The first info whose channel maps to the content's panel type wins. For example, with
        // infos for WX then QQ and panel type QQ, the QQ info is applied; with no match the input
        // comes back unchanged.
        for (ShareInfo info : shareInfos) {
            SharePanelType type = SharePanelType.fromChannel(info.getChannel());

            if (type != null && type == channelType) {
                newShareModel = ShareInfo.applyToShareModel(info, shareModel);
                break;
            }
        }
        return newShareModel;
    }

    private ShareContent2 applyTokenInfo(ShareContent2 shareModel) {
        if (shareModel == null ){
            return null;
        }

        ShareContent2 newShareModel = shareModel;
        // Takes the first info whose channel maps to WX, WX_TIMELINE, QQ or QZONE, whatever
        // channel was clicked. For example, infos [QQ, WX] apply the QQ token. With none of these,
        // the input is returned unchanged.
        for (ShareInfo info : shareInfos) {
            SharePanelType type = SharePanelType.fromChannel(info.getChannel());
            if (type == SharePanelType.WX || type == SharePanelType.WX_TIMELINE || type == SharePanelType.QQ || type == SharePanelType.QZONE) {
                newShareModel = ShareInfo.applyTokenToShareModel(info, shareModel);
                break;
            }
        }
        return newShareModel;
    }
}
