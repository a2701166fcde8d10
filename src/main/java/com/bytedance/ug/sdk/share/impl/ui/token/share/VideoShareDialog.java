/*
 * Shows a video share prompt using the same layout and view ids as the save-then-share dialog, but
 * with its own title, tips and a fixed save-and-share button label. showContent resolves these
 * texts from string resources and the share channel's display name, and stores a
 * VideoPanelCallback. onCreate writes the texts into the views, so showContent must run before the
 * first show. Continue reports onResult(true) without closing the dialog, and every dismiss
 * reports onCancel.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.share;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.VideoPanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.ThrottledClickListener;

public class VideoShareDialog extends SSDialog implements VideoPanel {

    private TextView titleView;
    private TextView contentView;
    private ImageView closeIcon;
    private Button continueButton;
    private VideoPanelCallback callback;

    private String titleText;
    private String contentText;
    private String buttonText;

    public VideoShareDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_sdk_video_share_dialog);
        Window window = getWindow();

        // -1 means MATCH_PARENT width and -2 means WRAP_CONTENT height.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);

        initViews();
    }

    private void initViews() {
        closeIcon = findViewById(R.id.share_close_iv);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        continueButton = findViewById(R.id.continue_btn);
        // The result comes from onThrottledClick of ThrottledClickListener rather than a plain
        // onClick.
        continueButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });

        titleView = findViewById(R.id.share_title_tv);
        // If showContent has not run, or a text came out empty, the view keeps the string from the
        // layout.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        contentView = findViewById(R.id.share_content_tv);
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            continueButton.setText(buttonText);
        }
        int backgroundColor = ShareConfig.getInstance().getTokenButtonBgColor();
        ((GradientDrawable) continueButton.getBackground()).setColor(backgroundColor);

        int color = ShareConfig.getInstance().getTokenButtonTextColor();
        continueButton.setTextColor(color);
    }

    @Override
    public void showContent(ShareContent2 shareContent2, VideoPanelCallback videoPanelCallback) {
        titleText = mContext.getString(R.string.share_sdk_video_share_dialog_title);

        // shareContent2 must be non-null, since its share channel is read without a check.
        String channelDesc = SharePanelType.getChannelName(shareContent2.getShareChannel());
        // The channel display name is passed twice, once for each placeholder the tips template is
        // given.
        contentText = String.format(mContext.getString(R.string.share_sdk_video_share_dialog_tips),
                channelDesc, channelDesc);
        // Unlike the save variant, the button label is a fixed resource and does not include the
        // channel name.
        buttonText = mContext.getString(R.string.share_sdk_save_and_share);

        this.callback = videoPanelCallback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called for the close icon and any other dismiss, so the callback hears onCancel whenever
        // the dialog closes.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
