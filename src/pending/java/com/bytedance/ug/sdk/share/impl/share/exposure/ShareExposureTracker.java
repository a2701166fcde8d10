/*
 * Runs a share that starts from an exposure source: the constructor copies the source's activity,
 * ids, content and callbacks, and startExposure then begins the flow. When channel info is needed
 * it is fetched first, optionally behind a progress dialog, and both success and failure continue
 * to dispatchShare. dispatchShare copies the content, merges the matching fetched ShareInfo, lets
 * the event listener intercept, and doShare hands the result to ShareDispatcher. Every duration
 * report measures from the static start time set in the constructor, so startExposure must follow
 * construction.
 */
package com.bytedance.ug.sdk.share.impl.share.exposure;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareEventListener;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareLifecycleCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.panel.exposure.ExposureSource;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareEventTracker;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.share.ShareDispatcher;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 分享曝光流程
 */
public class ShareExposureTracker {

    private ShareContent2 shareModel;

    private String sceneId;
    private String sourceId;
    /**
     * Kept because hasNoChannels and dispatchShare read its share info list, which a successful
     * fetch replaces.
     */
    private ExposureSource exposureSource;

    private Activity activity;
    private JSONObject extraJson;
    private boolean panelDisabled;

    /**
     * Progress dialog for the fetch; resolved lazily in prepareDialog and set back to null after
     * each dismissDialog.
     */
    protected ShareWindow sharePanelDialog;
    private ShareEventListener shareInterceptor;// 分享事件拦截

    private ShareLifecycleCallback shareListener;
    private boolean directShare;

    public ShareExposureTracker (ExposureSource exposureSource) {
        // Set before the null check; startExposure and doShare subtract from it, and constructing
        // another tracker overwrites it.
        ShareEventReporter.shareStartTime = System.currentTimeMillis();
        if (exposureSource == null) {
            // A null source leaves every field null.
            return;
        }
        this.exposureSource = exposureSource;
        activity = exposureSource.getActivity();
        sceneId = exposureSource.getSceneId();
        sourceId = exposureSource.getSourceId();
        shareModel = exposureSource.getShareContent();
        // Marks the source's content with origin "exposed" and the scene and source ids before any
        // event is sent.
        shareModel.setFrom("exposed");
        shareModel.setSceneId(sceneId);
        shareModel.setSourceId(sourceId);
        extraJson = exposureSource.getExtraJson();
        panelDisabled = exposureSource.isPanelDisabled();
        shareInterceptor = exposureSource.getShareEventListener();
        shareListener = exposureSource.getShareLifecycleCallback();
        directShare = exposureSource.isDirectShare();
    }

    /**
     * Start the exposure interception process
     */
    public void startExposure() {
        ShareEventTracker.sendShareStartEvent(shareModel);
        ShareEventTracker.sendShareShowEvent(shareModel, true);
        // Duration code 0 is reported here; doShare later reports code 1 when dispatch succeeds or
        // 3 when it fails.
        ShareEventReporter.reportShareDuration(0,System.currentTimeMillis() - ShareEventReporter.shareStartTime);

        if (shareModel == null ) {
            return;
        }
        SharePanelType channel = shareModel.getShareChannelType();
        // Records the chosen channel on the ShareManager singleton before any fetch or dispatch.
        ShareManager.getInstance().setShareChannel(channel);
        ShareUtils.initShareContent(shareModel);
        if (hasNoChannels()) {
            fetchChannelInfo();
        } else {
            dispatchShare();
        }
    }


    /**
     * Returns true when a fetch is needed. panelDisabled wins over everything: with both
     * panelDisabled and directShare true, the result is false and the share is dispatched without
     * fetching. directShare alone always fetches; otherwise a fetch happens only for a null or
     * empty list.
     */
    private boolean hasNoChannels() {
        if (panelDisabled) {
            return false;
        }
        if (directShare) {
            return true;
        }
        return exposureSource.getShareInfoList() == null || exposureSource.getShareInfoList().size() == 0;
    }


    private void fetchChannelInfo() {
        // The progress dialog appears only when a listener exists and returns false from
        // handleShowLoading; with no listener no dialog is shown.
        if (shareInterceptor != null && !shareInterceptor.handleShowLoading()) {
            prepareDialog();
        }
        ShareManager.getInstance().fetchShareInfo(sceneId, sourceId, shareModel.getShareParams(), shareModel, extraJson,
                new ShareInfoCallback() {
                    @Override
                    public void onSuccess(List<ShareInfo> shareInfos) {
                        // Replaces the source's list so dispatchShare searches the fetched
                        // entries.
                        exposureSource.setShareInfoList(shareInfos);
                        if (shareInterceptor != null && !shareInterceptor.handleHideLoading()) {
                            dismissDialog();
                        }
                        dispatchShare();
                    }

                    @Override
                    public void onFailure() {
                        // On failure the list is left as it was and the share still proceeds with
                        // the content already built.
                        if (shareInterceptor != null && !shareInterceptor.handleHideLoading()) {
                            dismissDialog();
                        }
                        dispatchShare();
                    }
                });
    }

    private void prepareDialog() {
        // Prefers the content's own progress view and falls back to the one ShareConfig builds for
        // the activity.
        if (sharePanelDialog == null) {
            sharePanelDialog = shareModel.getShareProgressView();
            if (sharePanelDialog == null) {
                sharePanelDialog = ShareConfig.getInstance().getShareProgressView(activity);
            }
        }
        if (sharePanelDialog != null && !sharePanelDialog.isShowing()) {
            sharePanelDialog.show();
        }
    }

    private void dismissDialog() {
        try {
            if (sharePanelDialog != null && sharePanelDialog.isShowing()) {
                sharePanelDialog.dismiss();
            }
        } catch (Exception e) {
            ShareLogger.error(e.toString());
        } finally {
            // Cleared even when dismissal throws, so the next prepareDialog resolves a fresh
            // dialog.
            sharePanelDialog = null;
        }
    }


    private void dispatchShare() {
        // Without a channel type nothing is shared and no callback fires.
        if (shareModel != null && shareModel.getShareChannelType() != null) {
            // Works on a copy so the tracker's shareModel keeps its original values across merges
            // and interception.
            ShareContent2 share = shareModel.copy();
            SharePanelType channelType = share.getShareChannelType();
            if (shareListener != null) {
                shareListener.onShareContentCreated(share);
            }
            if (exposureSource.getShareInfoList() != null) {
                // Only the first entry whose channel maps to the same panel type is applied; later
                // matches are ignored.
                for (ShareInfo shareInfo : exposureSource.getShareInfoList()) {
                    SharePanelType shareType = SharePanelType.fromChannel(shareInfo.getChannel());
                    if (shareType != null && shareType == channelType) {
                        share = ShareInfo.applyToShareModel(shareInfo, share);
                        break;
                    }
                }
            }
            if (shareListener != null) {
                shareListener.onShareContentReady(share);
            }
            ShareCallback callback = new ShareCallback() {
                @Override
                public void onResult(final ShareContent2 finalShareModel) {
                    // Posts to the main looper because an interceptor may resume the share from
                    // any thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            doShare(finalShareModel);
                        }
                    });
                }
            };

            // A true return hands control to the interceptor, which must call onResult to
            // continue; the content it passes there is what doShare receives.
            if (shareInterceptor != null && shareInterceptor.interceptShare(share, callback)) {
                return;
            }

            doShare(share);
        }
    }

    private void doShare(ShareContent2 share) {
        // Share params are applied for every channel except COPY_LINK.
        if (share.getShareChannelType() != SharePanelType.COPY_LINK) {
            ShareUtils.applyShareParams(share, share.getShareParams());
        }
        // The share event is sent only when ShareDispatcher reports success.
        if (ShareDispatcher.share(activity, share)) {
            ShareEventTracker.sendShareEvent(share, ShareUtils.getEventExtra(share));
            ShareEventReporter.reportShareDuration(1,System.currentTimeMillis() - ShareEventReporter.shareStartTime);
        } else {
            ShareEventReporter.reportShareDuration(3,System.currentTimeMillis() - ShareEventReporter.shareStartTime);
        }
    }

}
