/*
 * Shows an image token dialog: a preview of the share image, a title, a tips line and a
 * save-and-share button. showContent stores the bitmap, the token info and the callback, and
 * onCreate later builds the views from them, so it must be called before the first show. A tall
 * image is shown shrunk inside a scroll container, optionally shifted up by a configured offset.
 * Other images go into the fixed image view. The button reports onResult(true) without closing,
 * and every dismiss reports onCancel.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContentInfo;
import com.bytedance.ug.sdk.share.api.ui.ChannelPanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;
import com.bytedance.ug.sdk.share.impl.utils.BitmapUtils;

public class ImageTokenShareDialog extends SSDialog implements ChannelPanel {
    /**
     * Height-to-width factor applied together with the preview box size when deciding whether an
     * image counts as long.
     */
    private static final float LONG_IMAGE_RATIO = 1.5f;
    /**
     * The width and height constants describe the fixed preview box in dp; both are converted to
     * pixels before the comparison.
     */
    private static final int IMAGE_WIDTH_DP = 274;
    private static final int IMAGE_HEIGHT_DP = 220;
    private TextView titleView, contentView;
    private ImageView closeIcon;
    private Button saveAndShareButton;
    private ImageView tokenImage, longImageView;

    private ScrollView longImageContainer;
    private Bitmap bitmap;
    private ChannelPanelCallback listener;
    private ShareContentInfo shareContent;
    private ShareContent2 shareInfo;

    public ImageTokenShareDialog(Activity context) {
        super(context, R.style.share_sdk_token_dialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_sdk_image_token_share_dialog);
        Window window = getWindow();
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveAndShareButton = findViewById(R.id.to_save_and_share_btn);
        saveAndShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the result is reported; the dialog stays open until something calls
                    // dismiss.
                    listener.onResult(true);
                }
            }
        });

        tokenImage = findViewById(R.id.token_image);
        longImageContainer = findViewById(R.id.token_long_image_container);
        longImageView = findViewById(R.id.token_long_imageview);
        // Without a bitmap, both image views keep the visibility set in the layout.
        if(bitmap!=null) {
            float imageHeight = bitmap.getHeight();
            float imageWidth = bitmap.getWidth();
            // Images that are too tall for the fixed preview area go into the scrollable container
            boolean isLongImage =
                    imageHeight * UiUtils.dpToPx(getContext(), IMAGE_HEIGHT_DP)
                            > imageWidth * LONG_IMAGE_RATIO * UiUtils.dpToPx(getContext(), IMAGE_WIDTH_DP) ? true : false;
            // The test is h × 220dp > w × 1.5 × 274dp, which means h/w above roughly 1.87, since
            // the dp scale appears on both sides. A 1000×2000 bitmap gives 440000 > 411000 and
            // scrolls. A 1000×1800 bitmap gives 396000 and uses the fixed view.
            if (isLongImage) {
                longImageContainer.setVisibility(View.VISIBLE);
                // Only the scrolling copy is passed through BitmapUtils.shrinkBitmap; the fixed
                // view gets the original bitmap.
                longImageView.setImageBitmap(BitmapUtils.shrinkBitmap(bitmap));
                // A nonzero configured offset moves the long image up by that amount, so its top
                // part sits above the visible start of the scroll area.
                if (ShareConfig.getInstance().getImageTokenLongImageOffsetY() != 0) {
                    longImageView.setTranslationY(-ShareConfig.getInstance().getImageTokenLongImageOffsetY());
                }
                tokenImage.setVisibility(View.GONE);
            } else {
                tokenImage.setVisibility(View.VISIBLE);
                tokenImage.setImageBitmap(bitmap);
                longImageContainer.setVisibility(View.GONE);
            }
        }

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.token_content);
        if (shareContent != null) {
            String title = shareContent.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // The tips text, not getContent, fills the content view. When it is empty the view is
            // removed with GONE, so no blank row is left.
            String content = shareContent.getTips();
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

        int backgroundColor = ShareConfig.getInstance().getTokenButtonBgColor();
        ((GradientDrawable) saveAndShareButton.getBackground()).setColor(backgroundColor);
        int color = ShareConfig.getInstance().getTokenButtonTextColor();
        saveAndShareButton.setTextColor(color);
    }

    @Override
    public void showContent(ShareContent2 shareInfo, ChannelPanelCallback callback) {
        this.shareInfo = shareInfo;
        if (shareInfo != null) {
            // The bitmap may be null, in which case initViews skips the preview block.
            bitmap = this.shareInfo.getImage();
            // Prefer the image token info, fall back to the plain token info
            if (this.shareInfo.getImageTokenShareInfo() != null) {
                // Image token info wins when present; the plain token info is only read as a
                // fallback, and may itself be null.
                this.shareContent = this.shareInfo.getImageTokenShareInfo();
            } else {
                this.shareContent = this.shareInfo.getTokenShareInfo();
            }
        }
        listener = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for the close icon and for any other dismiss, so onCancel can also follow an
        // earlier onResult.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
}
