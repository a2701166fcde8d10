/*
 * Shows the same token layout as the image variant, but reports the copy as a plain onResult(true)
 * with no attachments. Token info and callback are stored by showContent and only applied when
 * onCreate calls initViews. Because of that, the content must be set before the first show for the
 * texts to appear. The copy button does not close the dialog, and every dismiss reports onCancel
 * to the stored callback.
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
import com.bytedance.ug.sdk.share.api.entity.ShareContentInfo;
import com.bytedance.ug.sdk.share.api.ui.ImagePanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;

public class CopyTokenDialog extends SSDialog implements ImagePanel {
    private TextView titleView, contentView, tipsView;
    private ImageView closeIcon;
    private Button copyButton;

    private ImagePanelCallback callback;

    private ShareContentInfo shareContent;

    public CopyTokenDialog(Activity activity) {
        super(activity, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_sdk_token_share_dialog);
        Window window = getWindow();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog fills the width and its height
        // wraps its content, centered by the next line.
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

        // Missing token info, or an empty title or content, leaves the layout's default text in
        // that view.
        if (shareContent != null) {
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                titleView.setText(shareContent.getTitle());
            }

            if (!TextUtils.isEmpty(shareContent.getContent())) {
                contentView.setText(shareContent.getContent());
                contentView.setLineSpacing(0, 1.1f);
            }

            // An empty tips string hides the view but keeps its space, because INVISIBLE is used
            // here instead of GONE.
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
                    // Only the result is reported; closing the dialog after a copy is left to
                    // whoever handles the callback.
                    callback.onResult(true);
                }
            }
        });

        // The button background must be a GradientDrawable in the layout for this cast to work;
        // its fill and the text colour come from ShareConfig.
        int backgroundColor = ShareConfig.getInstance().getTokenButtonBgColor();
        ((GradientDrawable) copyButton.getBackground()).setColor(backgroundColor);
        int color = ShareConfig.getInstance().getTokenButtonTextColor();
        copyButton.setTextColor(color);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The close icon and any outside dismiss both end here, so onCancel is reported once per
        // dismiss call while a callback is set.
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void showContent(ShareContent2 shareContent2, ImagePanelCallback imagePanelCallback) {
        // When shareContent2 is null, any token info from an earlier call stays, while the
        // callback is always overwritten.
        if (shareContent2 != null) {
            this.shareContent = shareContent2.getTokenShareInfo();
        }
        this.callback = imagePanelCallback;
    }

}
