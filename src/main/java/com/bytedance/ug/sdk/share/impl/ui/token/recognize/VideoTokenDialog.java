/*
 * Token dialog with a cover image, using the video layout. initSubViews limits the title to two
 * lines, finds the cover view and asks the shared config to load the first image's URL. The
 * resulting bitmap is placed on the cover from the main thread. initListeners then makes a tap on
 * the cover count as a detail click. An empty image list or a failed load leaves the cover
 * unchanged.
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

public class VideoTokenDialog extends BaseTokenDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in initSubViews, then used by initListeners and by the image callback that may arrive
     * later.
     */
    private ImageView coverImage;

    public VideoTokenDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_sdk_video_login_token_dialog;
    }

    @Override
    public void initSubViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "323b214ac13176d5b1c1cd76248f023a") == null) {
            if (this.titleView != null) {
                this.titleView.setMaxLines(2);
            }
            this.coverImage = (ImageView) findViewById(R.id.cover_img);
            // Nothing is loaded when the image list is null or empty.
            if (this.shareContent.getImageList() != null && this.shareContent.getImageList().size() > 0) {
                // Only the first image's URL is used, regardless of the list size.
                ShareConfig.getInstance().loadImage(((ShareImage) this.shareContent.getImageList().get(0)).getUrl(), new BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onLoaded(final Bitmap image) {
                        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, "9914d3ff302376666c2b4f2afb96b0f0") == null) {
                            // The update is posted to the main looper because the thread of the
                            // callback is not fixed here, and views are touched only from the main
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    // A null bitmap, or one recycled before the posted task runs,
                                    // is ignored.
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0f706b3c39acc958ed311fd30216a047") == null && VideoTokenDialog.this.coverImage != null && image != null && !image.isRecycled()) {
                                        VideoTokenDialog.this.coverImage.setImageBitmap(image);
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
        // Called after initSubViews by the base onCreate. If cover_img was not found, the cover
        // gets no click listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "28c464da5352273e574d177c4214ab1d") == null && this.coverImage != null) {
            this.coverImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "e796c10442301e168ccd1bfbc592a750") == null) {
                        VideoTokenDialog.this.onDetailClick();
                    }
                }
            });
        }
    }
}
