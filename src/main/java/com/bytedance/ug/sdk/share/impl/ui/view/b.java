/*
 * A dialog that inflates share_sdk_download_progress_dialog in onCreate and passes setProgress
 * values on to that layout's progress bar.
 */
package com.bytedance.ug.sdk.share.impl.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;

/**
 * The download progress window of a share: a progress bar and its text.
 */
public class b extends Dialog implements com.bytedance.ug.sdk.share.api.ui.b, ShareDialog {
    private ProgressBar progressBar;

    public b(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_download_progress_dialog);
        progressBar = findViewById(R.id.progress);
    }

    @Override
    public void setProgress(int progress) {
        // progressBar is null until onCreate has run and findViewById has found the view, so a
        // value set before that is dropped.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
