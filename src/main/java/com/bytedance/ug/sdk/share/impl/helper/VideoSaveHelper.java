/*
 * Shares a video either through a MessageCallback or, when no callback is given, by opening the
 * chosen share channel. shareVideo stops early on null content, an empty video URL or a missing
 * current activity. A URL that PathUtils does not report as a network URL goes straight to
 * shareOrNotify. A network URL goes to saveVideoThenShare, which downloads the file into the share
 * cache directory on a task posted through ShareConfig and drives a progress dialog from the
 * download callbacks. On success it replaces the content's video URL with the local file before
 * sharing, while early exits and failed or canceled downloads end in callback.onFinish when a
 * callback is set.
 */
package com.bytedance.ug.sdk.share.impl.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.entity.ShareStatus;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.callback.MessageCallback;
import com.bytedance.ug.sdk.share.impl.utils.FileNameUtils;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoSaveHelper {

    public void shareVideo(final ShareContent2 shareContent, final MessageCallback callback) {
        if (shareContent == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        final String videoUrl = shareContent.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        final Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        // Whatever PathUtils does not report as a network URL is shared as it stands, with no
        // download.
        if (!PathUtils.isNetworkUrl(videoUrl)) {
            shareOrNotify(activity, shareContent, callback);
        } else {
            saveVideoThenShare(shareContent, callback);
        }
    }

    private void saveVideoThenShare(final ShareContent2 shareContent, final MessageCallback callback) {
        // The content and activity are read again here; if either is now missing, the callback is
        // finished and nothing is downloaded.
        final Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (shareContent == null || TextUtils.isEmpty(shareContent.getVideoUrl()) || activity == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        final String videoUrl = shareContent.getVideoUrl();
        // A dialog carried by the content takes precedence over the one from ShareConfig. With
        // neither, the share ends at once through onFinish, because the cancel listener and
        // progress updates below need a dialog.
        ShareDialog shareDialog = shareContent.getDownloadProgressDialog();
        if (shareDialog == null) {
            shareDialog = ShareConfig.getInstance().getDownloadProgressDialog(activity);
            if (shareDialog == null) {
                if (callback != null) {
                    callback.onFinish();
                }
                return;
            }
        }

        // The posted task and its callbacks reach the dialog only through a weak reference, so
        // they do not keep it alive; every use checks that it has not been collected.
        final WeakReference<ShareDialog> dialogRef = new WeakReference<>(shareDialog);
        final String saveRootDir = FileUtils2.getShareCacheDir();
        // With no file name on the content, the name is the hash of the URL and directory plus
        // ".mp4". A hash of 12345 gives "12345.mp4", and on success the path saveRootDir +
        // separator + "12345.mp4".
        String fileName = !TextUtils.isEmpty(shareContent.getFileName())
                ? shareContent.getFileName()
                : String.format(Locale.getDefault(), "%d.mp4",
                FileNameUtils.getFileNameHash(videoUrl, saveRootDir));

        final String finalFileName = fileName;
        // Canceling hands the same content, file name, directory and URL to
        // ShareConfig.shareContent, so the cancel and the download name the same target file.
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ShareConfig.getInstance().shareContent(shareContent,
                        finalFileName, saveRootDir, videoUrl);
            }
        });

        ShareConfig.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // The start time is taken when the posted task runs, so the reported durations
                // leave out time spent waiting in the queue.
                final long startTimeStamp = System.currentTimeMillis();
                ShareConfig.getInstance().shareContentWithCallback(
                        shareContent, finalFileName, saveRootDir, videoUrl,
                        new FileSaveCallback() {
                            @Override
                            public void onStart() {
                                if (shareContent != null && shareContent.getEventCallback() != null) {
                                    shareContent.getEventCallback().onEvent(ShareStatus.START, videoUrl,
                                            shareContent);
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
                                if (shareContent != null && shareContent.getEventCallback() != null) {
                                    shareContent.getEventCallback().onEvent(ShareStatus.SUCCESS, videoUrl,
                                            shareContent);
                                }
                                // Download outcomes are reported with code 0 here, 1 on failure
                                // and 2 on cancel, each with the time since the task started.
                                ShareEventReporter.reportVideoDownload(0, videoUrl,
                                        System.currentTimeMillis() - startTimeStamp);
                                // The local path replaces the network URL on the content before
                                // shareOrNotify, so the callback or share channel receives the
                                // downloaded file; the dialog is dismissed only after that.
                                String videoFilePath = saveRootDir + File.separator + finalFileName;
                                if (shareContent != null) {
                                    shareContent.setVideoUrl(videoFilePath);
                                    shareOrNotify(activity, shareContent, callback);
                                }

                                if (dialogRef != null && dialogRef.get() != null) {
                                    dismissDialog(dialogRef.get());
                                }
                            }

                            @Override
                            public void onFailed(Throwable t) {
                                if (shareContent != null && shareContent.getEventCallback() != null) {
                                    shareContent.getEventCallback().onEvent(ShareStatus.FAILED, videoUrl,
                                            shareContent);
                                }
                                ShareEventReporter.reportVideoDownload(1, videoUrl,
                                        System.currentTimeMillis() - startTimeStamp);
                                if (dialogRef != null && dialogRef.get() != null) {
                                    dismissDialog(dialogRef.get());
                                }
                                // On failure and on cancel the callback is finished before the
                                // error is shown. Codes 5 and 6 go to ShareErrorUtils with the
                                // same save-failed message.
                                if (callback != null) {
                                    callback.onFinish();
                                }
                                ShareErrorUtils.showError(activity, shareContent, 5, R.string.share_sdk_video_share_save_failed);
                            }

                            @Override
                            public void onCanceled() {
                                if (shareContent != null && shareContent.getEventCallback() != null) {
                                    shareContent.getEventCallback().onEvent(ShareStatus.CANCELED, videoUrl,
                                            shareContent);
                                }
                                ShareEventReporter.reportVideoDownload(2, videoUrl,
                                        System.currentTimeMillis() - startTimeStamp);
                                if (dialogRef != null && dialogRef.get() != null) {
                                    dismissDialog(dialogRef.get());
                                }
                                if (callback != null) {
                                    callback.onFinish();
                                }
                                ShareErrorUtils.showError(activity, shareContent, 6, R.string.share_sdk_video_share_save_failed);
                            }
                        });
            }
        });
    }

    /**
     * With a callback, the video path is handed to callback.onError and nothing is opened here; an
     * empty path calls onFinish instead. Without a callback, the share channel is opened and
     * result 10000 is sent for the content.
     */
    private void shareOrNotify(Activity activity, ShareContent2 shareContent,
                               MessageCallback callback) {
        if (shareContent == null) {
            return;
        }
        if (callback != null) {
            if (!TextUtils.isEmpty(shareContent.getVideoUrl())) {
                callback.onError(shareContent.getVideoUrl());
            } else {
                callback.onFinish();
            }
        } else {
            ShareUtils.openShareChannel(activity, shareContent.getShareChannel());
            ShareResult.sendResult(10000, shareContent);
        }
    }

    /**
     * Exceptions from dismiss are caught and printed, so in the failure and cancel paths
     * callback.onFinish and the error message still run afterwards.
     */
    private static void dismissDialog(ShareDialog shareDialog) {

        try {
            shareDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
