/*
 * Shows a progress window on the main thread only if loading takes longer than a configured delay,
 * and hides it again. showDialogDelayed posts a delayed show, and dismissDialog cancels any show
 * still pending and closes an open window, so dismissing before the delay ends means nothing
 * appears. All state is static and shared by every caller.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

public class DialogDelayer {

    /**
     * -1 marks the delay as not yet read; it is read from ShareConfig on the first show and kept
     * for later calls.
     */
    private static int delayMillis = -1;
    private static Handler handler;
    private static ShareWindow dialog;

    public static void showDialogDelayed(final ShareContent2 content) {
        //在延迟时间内完成获取content则不弹窗
        if (delayMillis < 0) {
            delayMillis = ShareConfig.getInstance().getImageDownloadLoadingDelay();
        }

        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = ShareConfig.getInstance().getCurrentActivity();
                if(activity == null){
                    return;
                }

                try {
                    // A window already held is reused; otherwise the content's own progress view
                    // is preferred over the one from ShareConfig.
                    if (dialog == null) {
                        if (content != null) {
                            dialog = content.getProgressView();
                        }
                        if (dialog == null) {
                            dialog = ShareConfig.getInstance().getShareProgressView(activity);
                        }
                    }
                    if(dialog != null && !dialog.isOpen()){
                        dialog.open();
                    }
                } catch (Exception e) {
                    ShareLogger.error(e.toString());
                }
            }
        }, delayMillis);
    }

    public static void dismissDialog() {
        if (handler != null) {
            // Clears every pending show, since only this class posts to this private handler.
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isOpen()) {
                            dialog.close();
                        }
                    } catch (Exception e) {
                        ShareLogger.error(e.toString());
                    } finally {
                        // Cleared even if closing fails, so the next show builds a fresh window.
                        dialog = null;
                    }
                }
            });
        }
    }
}
