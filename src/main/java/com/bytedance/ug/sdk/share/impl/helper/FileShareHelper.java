/*
 * Shares a file by making sure it exists at a local path and then reporting that path to a
 * CompletionCallback. shareFile validates the content, current activity and progress dialog, and
 * finishes early with onComplete when any is missing. A local path goes straight to notifyResult.
 * Otherwise a task posted through ShareConfig saves the file into FileUtils2's save directory. Its
 * FileSaveCallback drives the progress dialog, raises share events and reports timings. On success
 * it rewrites the content's file path to the saved copy before notifying.
 */
package com.bytedance.ug.sdk.share.impl.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareStatus;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;
import com.bytedance.ug.sdk.share.impl.callback.CompletionCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class FileShareHelper {

    private FileShareHelper() {
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the single instance is
         * created lazily and thread-safely by JVM class initialisation.
         */
        private static FileShareHelper INSTANCE = new FileShareHelper();
    }

    public static FileShareHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every early exit calls callback.onComplete when a callback is given, so the caller is
     * notified even when nothing is shared. A null callback is allowed throughout.
     */
    public void shareFile(final ShareContent2 share, CompletionCallback callback) {
        if (share == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        String path = share.getFilePath();
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // A path PathUtils treats as local skips saving. The path is non-empty here, so
        // notifyResult hands it to the callback through onFailure.
        if (PathUtils.isLocalPath(path)) {
            notifyResult(share, callback);
            return;
        }

        // currentActivity is captured as a final local because the save callbacks below pass it to
        // ShareErrorUtils.showError after the task has run.
        final Activity currentActivity = ShareConfig.getInstance().getCurrentActivity();
        if (share == null || TextUtils.isEmpty(share.getFilePath()) || currentActivity == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // The dialog attached to the content wins; ShareConfig's dialog is only a fallback.
        // Without either dialog nothing is saved and the caller just gets onComplete.
        ShareDialog progressDialog = share.getDownloadProgressDialog();
        if (progressDialog == null) {
            progressDialog = ShareConfig.getInstance().getDownloadProgressDialog(currentActivity);
            if (progressDialog == null) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
        }

        // The posted task holds the dialog only weakly, so every use below checks get() for null
        // before touching it.
        final WeakReference<ShareDialog> dialogRef = new WeakReference<>(progressDialog);
        final CompletionCallback cb = callback;
        // These values are read once, before the task is posted, so every callback uses the
        // original remote path even after onSuccess overwrites the content's file path.
        final String saveDir = FileUtils2.getSaveDir();
        final String fileName = share.getFileName();
        final String filePath = share.getFilePath();

        // Cancelling the progress dialog hands the same content, name, directory and path to
        // ShareConfig.shareContent.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ShareConfig.getInstance().shareContent(share, fileName, saveDir, filePath);
            }
        });

        ShareConfig.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // The start time is taken inside the task, so the durations reported below exclude
                // the time spent waiting in the queue.
                final long startTime = System.currentTimeMillis();
                ShareConfig.getInstance().shareContentWithCallback(share, fileName, saveDir, filePath, new FileSaveCallback() {
                    @Override
                    public void onStart() {
                        if (share != null && share.getEventCallback() != null) {
                            share.getEventCallback().onEvent(ShareStatus.START, filePath, share);
                        }

                        if (dialogRef != null && dialogRef.get() != null) {
                            // The progress dialog is shown only once saving has actually started,
                            // not when the task is posted.
                            dialogRef.get().show();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (dialogRef != null && dialogRef.get() != null) {
                            dialogRef.get().setProgress(progress);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (share != null && share.getEventCallback() != null) {
                            share.getEventCallback().onEvent(ShareStatus.SUCCESS,
                                    filePath, share);
                        }
                        // Result codes passed to reportResult here are 0 for success, 1 for
                        // failure and 2 for cancel.
                        ShareEventReporter.reportResult(0, filePath, System.currentTimeMillis() - startTime);
                        // The saved file's path joins the directory and name: for saveDir "/d" and
                        // fileName "f.pdf" it is "/d" + "/" + "f.pdf" = "/d/f.pdf". Storing it on
                        // the content lets notifyResult deliver the local copy.
                        String path = saveDir + File.separator + fileName;

                        if (share != null) {
                            share.setFilePath(path);
                            notifyResult(share, cb);
                        }
                        if (dialogRef != null && dialogRef.get() != null) {
                            dismissDialog(dialogRef.get());
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        if (share != null && share.getEventCallback() != null) {
                            share.getEventCallback().onEvent(ShareStatus.FAILED, filePath, share);
                        }
                        // Only onSuccess rewrites the path, so this still reports the original
                        // remote path.
                        ShareEventReporter.reportResult(1, share.getFilePath(), System.currentTimeMillis() - startTime);

                        if (dialogRef != null && dialogRef.get() != null) {
                            dismissDialog(dialogRef.get());
                        }

                        // The caller is told onComplete before the error is shown with code 3;
                        // onCanceled below does the same with code 2.
                        if (cb != null) {
                            cb.onComplete();
                        }
                        ShareErrorUtils.showError(currentActivity, share, 3,
                                R.string.share_sdk_file_share_save_failed);
                    }

                    @Override
                    public void onCanceled() {
                        if (share != null && share.getEventCallback() != null) {
                            share.getEventCallback().onEvent(ShareStatus.CANCELED, filePath, share);
                        }
                        ShareEventReporter.reportResult(2, filePath, System.currentTimeMillis() - startTime);

                        if (dialogRef != null && dialogRef.get() != null) {
                            dismissDialog(dialogRef.get());
                        }

                        if (cb != null) {
                            cb.onComplete();
                        }

                        ShareErrorUtils.showError(currentActivity, share, 2,
                                R.string.share_sdk_file_share_save_failed);
                    }
                });
            }
        });
    }

    /**
     * Maps the content to one callback call: null content gives onComplete, a non-empty file path
     * is passed to onFailure, and an empty path gives onComplete. With a null callback nothing is
     * called.
     */
    private void notifyResult(ShareContent2 share, CompletionCallback callback) {
        if (share == null) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        if (callback != null) {
            if (!TextUtils.isEmpty(share.getFilePath())) {
                callback.onFailure(share.getFilePath());
            } else {
                callback.onComplete();
            }
        }
    }

    /**
     * Exceptions from dismiss are caught and printed, so onFailed and onCanceled still go on to
     * notify the caller and show the error.
     */
    private static void dismissDialog(ShareDialog shareDialog) {
        try {
            shareDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
