/*
 * Token dialog with a cover image whose layout depends on whether the content carries user info.
 * showPanel records that flag, and getLayoutId, called later from the base onCreate, picks the
 * logged-in or logged-out layout from it. The rest works like the other cover dialogs: a two-line
 * title, the first image loaded and set on the main thread, and a cover tap reported as a detail
 * click.
 */
package com.bytedance.ug.sdk.share.impl.ui.token.recognize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.entity.ShareImage;
import com.bytedance.ug.sdk.share.api.ui.SharePanel;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WithPicTokenDialog extends BaseTokenDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView coverImage;
    /**
     * False until showPanel sees content with non-null user info. It keeps its last value when
     * showPanel gets null content.
     */
    private boolean isLoggedIn;

    public WithPicTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void showPanel(ShareContent3 shareContent, SharePanel.SharePanelCallback listener) {
        // When a patch handles showPanel, neither the content nor the flag is stored.
        if (PatchProxy.proxy(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, "03f6ef40a3662f88f8ce8c41d540d560") != null) {
            return;
        }
        // The base stores the content and callback first; the flag is then derived from the same
        // content.
        super.showPanel(shareContent, listener);
        if (shareContent != null) {
            // Only the presence of the user info object counts here. Example: user info with an
            // empty name picks the logged-in layout, while initUserInfo still hides the sharer
            // line.
            this.isLoggedIn = shareContent.getUserInfo() != null;
        }
    }

    @Override
    public int getLayoutId() {
        // Read from the base onCreate, so it reflects the last showPanel call; with no earlier
        // showPanel it gives the logged-out layout.
        return this.isLoggedIn ? R.layout.share_sdk_article_withpic_login_token_dialog : R.layout.share_sdk_article_withpic_unlogin_token_dialog;
    }

    @Override
    public void initSubViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb1b0a1cd01d154c543f233de5911729") == null) {
            if (this.titleView != null) {
                this.titleView.setMaxLines(2);
            }
            // Both layouts are looked up for the same cover_img id.
            this.coverImage = (ImageView) findViewById(R.id.cover_img);
            // A null or empty image list means no load starts.
            if (this.shareContent.getImageList() != null && this.shareContent.getImageList().size() > 0) {
                // Only the first image is fetched, through the loader in the shared config.
                ShareConfig.getInstance().loadImage(((ShareImage) this.shareContent.getImageList().get(0)).getUrl(), new BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onLoaded(final Bitmap image) {
                        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, "6804da3139147db8ee9a49f3bab2dc38") == null) {
                            // The view update is moved onto the main looper, since the callback's
                            // thread is not fixed here.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    // Nothing is set if the bitmap is null or was recycled before
                                    // this task ran.
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d4c92b68caee39f21806c20694009191") == null && WithPicTokenDialog.this.coverImage != null && image != null && !image.isRecycled()) {
                                        WithPicTokenDialog.this.coverImage.setImageBitmap(image);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initListeners() {
        // Relies on initSubViews having run first. If the chosen layout has no cover_img, the
        // cover gets no listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "534c9b3fb0bc953989e9aa833cca63bd") == null && this.coverImage != null) {
            this.coverImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "71997dfcf24955600fea060d2aa105f4") == null) {
                        WithPicTokenDialog.this.onDetailClick();
                    }
                }
            });
        }
    }
}
