/*
 * Shares a video by making sure a local copy exists, registering it with the media scanner, and
 * then opening the share channel or a continue-share panel. handleVideoShare sends a network URL
 * whose download is not disabled through a storage permission request to downloadVideo, and sends
 * anything else to handleSavedVideo. downloadVideo reuses a file already in the video save
 * directory, or else downloads it on a task posted through ShareConfig while a dialog shows
 * progress. After a successful download, dismissing and sharing are posted to mainHandler after a
 * configured delay, and canceling the dialog clears that pending step.
 */
package com.bytedance.ug.sdk.share.impl.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareStatus;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;
import com.bytedance.ug.sdk.share.api.ui.TextPanel;
import com.bytedance.ug.sdk.share.impl.cache.VideoCache;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.ui.video.NormalShareDialogHelper;
import com.bytedance.ug.sdk.share.impl.utils.FileNameUtils;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoShareHelper2 {
    /**
     * Bound to the main looper in the constructor. It carries the delayed dismiss-and-share step
     * after a download, and the cancel listener's removeCallbacksAndMessages(null) clears every
     * pending message on it, not only the one for the canceled download.
     */
    private Handler mainHandler;

    public VideoShareHelper2() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns false only when the content, its video URL or the current activity is missing. True
     * means the share was taken over, with the download outcome reported later through callbacks
     * and error messages.
     */
    public boolean handleVideoShare(final ShareContent2 content) {
        if (content == null) {
            return false;
        }
        final String videoUrl = content.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }

        final Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }

        // Local paths, and network URLs whose options disable download, are treated as already
        // saved. A download starts only after storage permission is granted; a refusal shows the
        // save-failed error with code 7.
        if (PathUtils.isNetworkUrl(videoUrl) && (content.getVideoShareOptions() == null
                || !content.getVideoShareOptions().isDisableDownload())) {
            ShareUtils.requestStoragePermission(activity, content, new FileSaveCallback2() {
                @Override
                public void onSuccess() {
                    downloadVideo(activity, content);
                }

                @Override
                public void onFailure(String errorCode) {
                    ShareErrorUtils.showError(activity, content, 7, R.string.share_sdk_video_share_save_failed);
                }
            });
        } else {
            handleSavedVideo(activity, content);
        }
        return true;
    }

    private void downloadVideo(final Activity activity, final ShareContent2 content) {
        // Returning here, or below when no dialog or save directory is available, ends the share
        // with no result sent and no error shown.
        if (activity == null || content == null || TextUtils.isEmpty(content.getVideoUrl())) {
            return;
        }

        final String videoUrl = content.getVideoUrl();

        ShareDialog dialog = content.getDownloadProgressDialog();
        if (dialog == null) {
            dialog = ShareConfig.getInstance().getDownloadProgressDialog(activity);
            if (dialog == null) {
                return;
            }
        }

        final WeakReference<ShareDialog> dialogRef = new WeakReference<>(dialog);
        final String saveRootDir = FileUtils2.getVideoSaveDir();
        if (TextUtils.isEmpty(saveRootDir)) {
            return;
        }
        String fileName;
        if (!TextUtils.isEmpty(content.getFileName())) {
            fileName = content.getFileName();
        } else {
            // Without a file name on the content, the name is the hash of the URL and directory
            // plus ".mp4"; a hash of 12345 gives saveRootDir + separator + "12345.mp4".
            fileName = String.format(Locale.getDefault(), "%d.mp4",
                    FileNameUtils.getFileNameHash(videoUrl, saveRootDir));
        }
        final String videoFilePath = saveRootDir + File.separator + fileName;
        // A file already at that path is added to the album, updated in VideoCache and shared
        // without downloading, and no progress dialog is shown.
        if (new File(videoFilePath).exists()) {
            FileUtils2.addToAlbum(activity, videoFilePath, false);
            VideoCache.getInstance().update(fileName, false);
            content.setVideoUrl(videoFilePath);
            handleSavedVideo(activity, content);
            return;
        }

        // Canceling passes the download target to ShareConfig.shareContent and removes anything
        // still pending on mainHandler. A download that already succeeded but is still inside its
        // share delay is then neither dismissed nor shared.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ShareConfig.getInstance().shareContent(content,
                        fileName, saveRootDir, videoUrl);
                mainHandler.removeCallbacksAndMessages(null);
            }
        });

        final String finalFileName = fileName;
        ShareConfig.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // The start time is taken when the posted task runs, and each outcome reports code
                // 0, 1 or 2 with the time elapsed since then.
                final long startTimeStamp = System.currentTimeMillis();
                ShareConfig.getInstance().shareContentWithCallback(
                        content, finalFileName, saveRootDir, videoUrl,
                        new FileSaveCallback() {
                            @Override
                            public void onStart() {
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onEvent(ShareStatus.START, videoUrl, content);
                                }
                                if (dialogRef != null && dialogRef.get() != null) {
                                    dialogRef.get().show();
                                }
                            }

                            @Override
                            public void onProgress(int process) {
                                if (dialogRef != null && dialogRef.get() != null) {
                                    dialogRef.get().setProgress(process);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (dialogRef != null && dialogRef.get() != null) {
                                    // Progress is set to 100 so the dialog shows completion during
                                    // the delay before it is dismissed.
                                    dialogRef.get().setProgress(100);
                                }
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onEvent(ShareStatus.SUCCESS, videoUrl, content);
                                }
                                ShareEventReporter.reportVideoDownload(0, videoUrl,
                                        System.currentTimeMillis() - startTimeStamp);
                                // The album and VideoCache are updated at once, outside the
                                // delayed step, so the file stays registered even if a cancel
                                // removes that step.
                                FileUtils2.addToAlbum(activity, videoFilePath, false);
                                VideoCache.getInstance().update(finalFileName, false);

                                // Dismissing and sharing wait for getDownloadSuccessShareDelay and run on
                                // the main thread, since both touch the UI.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialogRef != null && dialogRef.get() != null) {
                                            dismissDialog(dialogRef.get());
                                        }
                                        if (content != null) {
                                            content.setVideoUrl(videoFilePath);
                                            handleSavedVideo(activity, content);
                                        }
                                    }
                                }, ShareConfig.getInstance().getDownloadSuccessShareDelay());
                            }

                            @Override
                            public void onFailed(Throwable t) {
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onEvent(ShareStatus.FAILED, videoUrl, content);
                                }
                                ShareEventReporter.reportVideoDownload(1, videoUrl,
                                        System.currentTimeMillis() - startTimeStamp);
                                // Failure and cancel dismiss the dialog and show the save-failed
                                // message with codes 5 and 6. Neither shares anything or schedules
                                // a delayed step.
                                if (dialogRef != null && dialogRef.get() != null) {
                                    dismissDialog(dialogRef.get());
                                }
                                ShareErrorUtils.showError(activity, content, 5, R.string.share_sdk_video_share_save_failed);
                            }

                            @Override
                            public void onCanceled() {
                                if (content != null && content.getEventCallback() != null) {
                                    content.getEventCallback().onEvent(ShareStatus.CANCELED, videoUrl, content);
                                }
                                ShareEventReporter.reportVideoDownload(2, videoUrl,
                                        System.currentTimeMillis() - startTimeStamp);
                                if (dialogRef != null && dialogRef.get() != null) {
                                    dismissDialog(dialogRef.get());
                                }
                                ShareErrorUtils.showError(activity, content, 6, R.string.share_sdk_video_share_save_failed);
                            }
                        });
            }
        });
    }

    private void handleSavedVideo(Activity activity, ShareContent2 content) {
        if (content == null) {
            return;
        }

        // 扫描文件
        MediaScannerConnection.scanFile(activity,
                new String[]{content.getVideoUrl()},
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")},
                null);
        // The skip-share-dialog option opens the channel at once and sends result 10000, leaving
        // the shown-count below untouched.
        if (content.getVideoShareOptions() != null && content.getVideoShareOptions().isSkipShareDialog()) {
            ShareUtils.openShareChannel(activity, content.getShareChannel());
            ShareResult.sendResult(10000, content);
            return;
        }
        // -1：每次都显示继续分享浮层
        if (ShareConfig.getInstance().getSaveVideoContinueShareDialogTimes() == -1) {
            showVideoShareDialog(activity, content);
        } else {
            // One stored count under a single key covers all videos. With a limit of 3, counts 0,
            // 1 and 2 show the panel and store 1, 2 and 3, after which the channel opens directly;
            // a limit of 0 never shows the panel.
            int count = SharedPrefUtils.getInstance().getInt(
                    "show_share_video_continue_share_dialog", 0);
            if (count >= ShareConfig.getInstance().getSaveVideoContinueShareDialogTimes()) {
                ShareUtils.openShareChannel(activity, content.getShareChannel());
                ShareResult.sendResult(10000, content);
            } else {
                // The count is raised before the panel is requested, so a showing is used up even
                // when no TextPanel is available and nothing appears.
                SharedPrefUtils.getInstance().putInt("show_share_video_continue_share_dialog", count + 1);
                showVideoShareDialog(activity, content);
            }
        }
    }

    /**
     * Exceptions from dismiss are caught and printed, so the failure, cancel and delayed success
     * steps go on after a dismiss that throws.
     */
    private static void dismissDialog(ShareDialog shareDialog) {
        try {
            shareDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享视频浮层
     */
    private void showVideoShareDialog(Activity activity, ShareContent2 shareContent) {
        // The content's own TextPanel wins over the one from ShareConfig. With neither, nothing is
        // shown and no share result is sent.
        TextPanel panel = shareContent.getTextPanel();
        if (panel == null) {
            panel = ShareConfig.getInstance().getVideoShareDialog(activity);
            if (panel == null) {
                return;
            }
        }

        NormalShareDialogHelper helper = new NormalShareDialogHelper(
                activity, shareContent, panel);
        helper.showDialog();
    }
}
