/*
 * Extends the general share panel to show a long image taken from the share content's bitmap. When
 * a bitmap is present, initViews makes the window and root view fill their parent and inflates the
 * long-image stub. initData then sets the bitmap, passed through BitmapUtils.shrinkBitmap, into
 * that view, relying on initViews having set both. Without a bitmap, the layout is left as the
 * parent built it.
 */
package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.share_ui.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.impl.utils.BitmapUtils;

public class LongImagePanel extends GeneralSharePanel {
    private ShareContent2 shareModel;
    private Bitmap bitmap;
    private ImageView imageView;

    public LongImagePanel(Activity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        shareModel = mPanelContent.getShareContent();
        bitmap = shareModel.getBitmap();

        if (bitmap == null) {
            return;
        }

        /* Window */
        if (mWindow != null) {
            // -1 is MATCH_PARENT, so the window fills its parent in both directions.
            mWindow.setLayout(-1, -1);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        params.height = -1;
        mRootView.setLayoutParams(params);

        /* Long Image */
        ViewStub longImageViewStub = findViewById(R.id.long_image_layout);
        // The stub is inflated only when a bitmap exists; initData checks the same bitmap before
        // using imageView.
        View inflatedLongImageView = longImageViewStub.inflate();
        imageView = inflatedLongImageView.findViewById(R.id.long_image_view);
    }

    @Override
    protected void initData() {
        super.initData();
        if (bitmap != null){
            imageView.setImageBitmap(BitmapUtils.shrinkBitmap(bitmap));
        }
    }
}
