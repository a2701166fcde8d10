/*
 * Each started activity raises a counter and each stopped one lowers it. When the count leaves
 * zero, the clipboard is read and a token is pulled from it, either as the whole trimmed text or
 * as the first match of the configured pattern. The token is posted as a TokenFetchTask. On
 * success the clipboard is emptied and the returned JSON is parsed into a ShareContent3, which
 * opens in a RecognizeDialogController on whichever activity is current at that moment.
 */
package com.bytedance.ug.sdk.share.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.ui.RecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.SharePanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.network.request.TokenFetchTask;
import com.bytedance.ug.sdk.share.impl.network.utils.TokenUtils;
import com.bytedance.ug.sdk.share.impl.ui.recognize.RecognizeDialogController;
import com.bytedance.ug.sdk.share.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.utils.SharedPrefUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.google.gson.Gson;

/**
 * Counts the app's started activities. When the app comes to the foreground and text tokens are
 * allowed, a token on the clipboard (one this app did not copy itself) is sent to the share
 * server, and the share it stands for opens in the recognize dialog.
 */
public final class ActivityStateManager {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();
    private Application app;
    /**
     * The number of activities of app that are started but not yet stopped.
     */
    private int started;

    private ActivityStateManager() {
    }

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    public void onActivityStarted(Activity activity) {
        if (activity.getApplication() != app) {
            // Another app process: nothing of it is started yet.
            app = activity.getApplication();
            started = 0;
        }
        // The post-increment makes the check run only on the start that moves the count from 0 to
        // 1. For example, starting A and B, stopping B and then starting C gives 1, 2, 1, 2, and
        // the clipboard is checked once.
        if (started++ == 0) {
            checkClipboardToken(activity);
        }
    }

    public void onActivityStopped(Activity activity) {
        // Stops from another application, and stops that arrive after a reset, are ignored, so the
        // count never goes below zero.
        if (activity.getApplication() == app && started > 0) {
            started--;
        }
    }

    private void checkClipboardToken(final Activity activity) {
        if (!ShareConfig.getInstance().isTextTokenAllowed()) {
            return;
        }
        final String text = ClipboardUtils.getClipboardText(activity);
        // The comparison is exact, so text that differs only in whitespace still counts as new.
        if (TextUtils.isEmpty(text) || text.equals(SharedPrefUtils.getInstance().getString("user_copy_content"))) {
            return;
        }
        String pattern = ShareConfig.getInstance().getDefaultTokenActReg();
        // With no pattern, the whole trimmed text is the token. With a pattern, only its first
        // match is used; no match or a bad pattern gives null and stops the check below.
        String token = TextUtils.isEmpty(pattern) ? text.trim() : TokenUtils.getInstance().matchToken(text, pattern);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ShareConfig.getInstance().postTask(new TokenFetchTask(token, TokenFetchTask.TYPE_CLIPBOARD,
                new TokenFetchTask.TokenFetchCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // A recognized token is read once.
                        ClipboardUtils.setClipboardText(activity, "", "");
                        // A JSON answer of null parses to a null content, which
                        // showRecognizeDialog drops.
                        showRecognizeDialog(new Gson().fromJson(data, ShareContent3.class));
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        ShareLogger.error("token not recognized: " + status + " " + message);
                    }
                }));
    }

    private void showRecognizeDialog(ShareContent3 content) {
        // The dialog goes to the activity that is current when the answer arrives, not the one
        // that started the check.
        Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || content == null) {
            return;
        }
        RecognizeTokenDialog dialog = ShareConfig.getInstance().getRecognizeTokenDialog(activity, content);
        // Only a dialog that is also a SharePanel is shown. Any other dialog, or a null, is
        // ignored without a log.
        if (dialog instanceof SharePanel) {
            new RecognizeDialogController(activity, content, (SharePanel) dialog).showDialog();
        }
    }
}
