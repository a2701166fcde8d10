/*
 * Base for the token recognition dialogs. It sets up the shared title, close icon, action button
 * and sharer line, and forwards clicks to the share panel callback as close, detail or user-detail
 * results. showPanel must run before the dialog is created, because onCreate reads the stored
 * content. onCreate then calls getLayoutId, initUserInfo, initSubViews and initListeners in that
 * order, so subclasses find their views in the inflated layout. A dismiss reports onCancel to the
 * callback when one is set.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;
import android.app.Dialog;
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
import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.ui.SharePanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.ui.panel.SSDialog;
import com.bytedance.ug.sdk.share.impl.ui.utils.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseTokenDialog extends SSDialog implements SharePanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity activity;
    private ImageView closeIcon;
    protected Dialog dialog;
    /**
     * Receives each click result and the cancel on dismiss. When it is null, every report is
     * skipped.
     */
    private SharePanel.SharePanelCallback listener;
    protected final String sourcePrefix = "此分享来自";
    protected ShareContent3 shareContent;
    private Button tokenButton;
    protected TextView titleView;

    public abstract int getLayoutId();

    public abstract void initListeners();

    public abstract void initSubViews();

    /**
     * Keeps the hosting activity for subclasses and stores itself in dialog. The dialog uses the
     * token dialog style.
     */
    public BaseTokenDialog(Activity activity2) {
        super(activity2, R.style.share_sdk_token_dialog);
        this.activity = activity2;
        this.dialog = this;
    }

    @Override
    public void showPanel(ShareContent3 shareContent2, SharePanel.SharePanelCallback listener2) {
        this.shareContent = shareContent2;
        this.listener = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole view setup is skipped when a patch handles onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6ac2c62b50dc84a66256fcff4ba8d4de") == null) {
            super.onCreate(savedInstanceState);
            // The layout comes from the subclass. WithPicTokenDialog picks it from a flag set in
            // showPanel, which is one reason showPanel must come first.
            setContentView(getLayoutId());
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, giving a full-width dialog
            // that is then centred.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.CENTER);
            this.titleView = (TextView) findViewById(R.id.title);
            this.closeIcon = (ImageView) findViewById(R.id.close_icon);
            this.tokenButton = (Button) findViewById(R.id.token_btn);
            // An empty or null button text keeps the label defined in the layout.
            if (!TextUtils.isEmpty(this.shareContent.getButtonText())) {
                this.tokenButton.setText(this.shareContent.getButtonText());
            }
            TextView textView = this.titleView;
            textView.setText(this.shareContent.getTitle());
            this.closeIcon.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "d63b7adc28e369a6290a7e9a77fb8f74") == null) {
                        BaseTokenDialog.this.onCloseClick();
                    }
                }
            });
            // The button and the title both report a detail click.
            this.tokenButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "20b32f0662615c7e6cf560aac0770fbb") == null) {
                        BaseTokenDialog.this.onDetailClick();
                    }
                }
            });
            int tipsBtnBgColor = ShareConfig.getInstance().getTokenButtonBgColor();
            ((GradientDrawable) this.tokenButton.getBackground()).setColor(tipsBtnBgColor);
            int tipsBtnTextColor = ShareConfig.getInstance().getTokenButtonTextColor();
            this.tokenButton.setTextColor(tipsBtnTextColor);
            this.titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "ec08b90325a5cb061c5cfb50c3b257f3") == null) {
                        BaseTokenDialog.this.onDetailClick();
                    }
                }
            });
            // Subclass listeners attach to views found in initSubViews, such as the cover image,
            // so initSubViews must run before initListeners.
            initUserInfo();
            initSubViews();
            initListeners();
        }
    }

    /**
     * Only reports the close click; the dialog itself is not dismissed here.
     */
    protected void onCloseClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "759862c0b0922c0087024de38d3114fc") == null && this.listener != null) {
            this.listener.onResult(true, ShareClickType.CLICK_TYPE_CLOSE, this.shareContent);
        }
    }

    /**
     * Reports a detail click for the title and the button, and in subclasses for the cover image.
     */
    protected void onDetailClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "faf9ddf3174dd342d620f50baa15079b") == null && this.listener != null) {
            this.listener.onResult(true, ShareClickType.CLICK_TYPE_DETAIL, this.shareContent);
        }
    }

    /**
     * Hides the whole sharer layout when there is no user info or its name is empty. Otherwise it
     * shows the prefix followed by the name and makes the layout report a user-detail click.
     */
    protected void initUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4c886c65be13e83bc0f02cebf2219660") == null) {
            TextView textView = (TextView) findViewById(R.id.share_user_info);
            final View userInfoLayout = findViewById(R.id.share_user_info_layout);
            if (this.shareContent.getUserInfo() == null || TextUtils.isEmpty(this.shareContent.getUserInfo().getName())) {
                // 8 is View.GONE, so the hidden layout takes no space.
                UiUtils.setVisibilityIfChanged(userInfoLayout, 8);
                return;
            }
            // 0 is View.VISIBLE.
            UiUtils.setVisibilityIfChanged(textView, 0);
            textView.setText("此分享来自" + this.shareContent.getUserInfo().getName());
            userInfoLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "5cc3fda28cf0b8ca4279589d4b6fed75") == null && BaseTokenDialog.this.listener != null) {
                        BaseTokenDialog.this.listener.onResult(true, ShareClickType.CLICK_TYPE_USER_DETAIL, BaseTokenDialog.this.shareContent);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // After the window is dismissed, the callback gets onCancel whatever caused the dismissal.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53333fad74ca19e20b883871f1fce1bb") == null) {
            super.dismiss();
            if (this.listener != null) {
                this.listener.onCancel();
            }
        }
    }
}
