/*
 * Builds a bottom-anchored dialog in code. initSharePanel only stores the config, the channel
 * groups and the listener; onCreate then lays out one four-column grid per group, a hidden
 * progress bar and a cancel button from those fields. For that reason initSharePanel has to run
 * before the dialog is first shown. The loading methods toggle the progress bar once it exists,
 * and every dismissal of the created dialog reaches the listener's onDismiss.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ug.sdk.share.api.panel.PanelConfig;
import com.bytedance.ug.sdk.share.api.panel.ShareItem;

import java.util.List;

/**
 * The share panel at the bottom of the screen: the channel items of each group (SharePanelAdapter)
 * in rows of four, then the cancel button. A click goes to the presenter's listener; the panel's dismissal,
 * after a click or not, is told to it too.
 */
public class GeneralSharePanel extends Dialog implements c {
    /**
     * Channels per grid row; a group of six items fills two rows, four then two.
     */
    private static final int COLUMNS = 4;
    private final Activity activity;
    private PanelConfig panelConfig;
    private List<List<ShareItem>> groups;
    private PanelListener listener;
    private ProgressBar loading;

    public GeneralSharePanel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initSharePanel(PanelConfig panelConfig, List<List<ShareItem>> channels, PanelListener panelListener) {
        this.panelConfig = panelConfig;
        this.groups = channels;
        this.listener = panelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // A null groups list leaves only the progress bar and the cancel button.
        if (groups != null) {
            for (List<ShareItem> group : groups) {
                RecyclerView row = new RecyclerView(activity);
                row.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
                row.addItemDecoration(new GridSpacingDecoration(24, 24));
                row.setAdapter(new SharePanelAdapter(activity, group, panelConfig, listener));
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        root.addView(loading);
        Button cancel = new Button(activity);
        // Falls back to the platform's own cancel string when the config is null or its cancel
        // text is empty.
        String cancelText = panelConfig == null ? null : panelConfig.getCancelText();
        cancel.setText(TextUtils.isEmpty(cancelText) ? activity.getString(android.R.string.cancel) : cancelText);
        // cancel() dismisses the dialog, which fires the dismiss listener registered below.
        cancel.setOnClickListener(v -> cancel());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        // getWindow can return null, hence the check before anchoring the dialog to the bottom
        // edge at full width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Registered in onCreate, so it covers every dismissal of a created dialog: the cancel
        // button, the back key, an outside touch or a direct dismiss().
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    @Override
    public void showLoadingView() {
        // loading stays null until onCreate has run, so calls made before the first show do
        // nothing.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoadingView() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
