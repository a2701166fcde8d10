/*
 * Shows a centered token dialog with a title, the token text and a tips line, and hands the
 * caller's image URIs back when the copy button is pressed. showContent only stores the token
 * info, the URI list and the callback. initViews reads those fields when onCreate builds the views
 * on first creation, so showContent has to be called before the dialog is first shown. The copy
 * button reports onResult(true, imageUris) and leaves the dialog open. Every dismiss, including
 * the close icon, reports onCancel.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.share;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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
import com.bytedance.ug.sdk.share.api.entity.ShareContentInfo;
import com.bytedance.ug.sdk.share.api.ui.MultiMediaPanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;

import java.util.ArrayList;

public class CopyImageTokenDialog extends SSDialog implements MultiMediaPanel {
    private TextView titleView, contentView, tipsView;
    private ImageView closeIcon;
    private Button copyButton;
    private MultiMediaPanelCallback callback;
    private ShareContentInfo shareContent;
    private ArrayList<Uri> imageUris;

    public CopyImageTokenDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_sdk_token_share_dialog);
        Window window = getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the window width and
        // its height follows the content.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        closeIcon = findViewById(R.id.close_icon);
        contentView = findViewById(R.id.token_content);
        copyButton = findViewById(R.id.to_copy_btn);
        tipsView = findViewById(R.id.tips);

        // With no token info stored, all three views keep the texts from the layout; an empty
        // title or content likewise keeps its layout text.
        if (shareContent != null) {
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                titleView.setText(shareContent.getTitle());
            }

            if (!TextUtils.isEmpty(shareContent.getContent())) {
                contentView.setText(shareContent.getContent());
                // A 1.1 multiplier with no extra spacing opens up the lines of longer token text a
                // little.
                contentView.setLineSpacing(0, 1.1f);
            }

            // INVISIBLE rather than GONE keeps the tips row's space, so the dialog height stays
            // the same with or without tips.
            if (TextUtils.isEmpty(shareContent.getTips())) {
                UiUtils.setVisibilityIfChanged(tipsView, View.INVISIBLE);
            } else {
                tipsView.setText(shareContent.getTips());
            }
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The URI list goes out exactly as showContent received it, even if it is
                    // null, and the dialog is not dismissed here.
                    callback.onResult(true, imageUris);
                }
            }
        });

        // The cast requires the button background defined in the layout to be a GradientDrawable;
        // any other drawable throws ClassCastException while the views are built.
        int backgroundColor = ShareConfig.getInstance().getTokenButtonBgColor();
        ((GradientDrawable) copyButton.getBackground()).setColor(backgroundColor);
        int color = ShareConfig.getInstance().getTokenButtonTextColor();
        copyButton.setTextColor(color);
    }

    @Override
    public void showContent(ShareContent2 shareContent2, ArrayList<Uri> list, MultiMediaPanelCallback callback) {
        // A null shareContent2 leaves earlier token info in place, but the callback and URI list
        // are replaced either way.
        if (shareContent2 != null) {
            this.shareContent = shareContent2.getTokenShareInfo();
        }
        this.callback = callback;
        this.imageUris = list;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs on every dismissal path, so onCancel follows the close icon and also any later
        // dismiss after a copy result has been reported.
        if (callback != null) {
            callback.onCancel();
        }
    }

}
