/*
 * Token dialog with a cover image, using the tiktok layout. initSubViews caps the title at two
 * lines, finds the cover view and starts loading the first image URL through the shared config.
 * The loaded bitmap is posted to the main thread and set on the cover. initListeners then makes
 * the cover report a detail click, as the title and button do. When the image list is empty or
 * loading fails, the cover stays as the layout draws it.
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
import com.bytedance.ug.sdk.share.api.entity.ShareImage;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TiktokTokenDialog extends BaseTokenDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initSubViews and then read by initListeners and the asynchronous image callback.
     */
    private ImageView coverImage;

    public TiktokTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_tiktok_login_token_dialog;
    }

    @Override
    public void initSubViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98ad1348a450727d59e43a9400f0a771") == null) {
            if (this.titleView != null) {
                this.titleView.setMaxLines(2);
            }
            this.coverImage = (ImageView) findViewById(R.id.cover_img);
            // With a null or empty image list no load starts at all.
            if (this.shareContent.getImageList() != null && this.shareContent.getImageList().size() > 0) {
                // Only the first image is loaded, however many the list holds.
                ShareConfig.getInstance().loadImage(((ShareImage) this.shareContent.getImageList().get(0)).getUrl(), new BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onLoaded(final Bitmap image) {
                        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, "356db411c2c319c3078aa402f3aa5385") == null) {
                            // The loader's callback thread is not fixed here, so the view update
                            // is posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    // The bitmap is skipped if it is null or was recycled before
                                    // the post ran.
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "189e22ffee771072ab1cc2be39f3ea43") == null && TiktokTokenDialog.this.coverImage != null && image != null && !image.isRecycled()) {
                                        TiktokTokenDialog.this.coverImage.setImageBitmap(image);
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
        // Runs after initSubViews, so coverImage has already been looked up. If the layout lacks
        // cover_img, no listener is added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4eec4953bde724298cb0617fefb1ffc7") == null && this.coverImage != null) {
            this.coverImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "badc1fd3153b77ba994e7321b78ace79") == null) {
                        TiktokTokenDialog.this.onDetailClick();
                    }
                }
            });
        }
    }
}
