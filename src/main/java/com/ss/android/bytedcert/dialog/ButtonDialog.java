/*
 * A bottom sheet with three text buttons, used to take a photo, pick a picture or cancel. The
 * constructor inflates the layout and binds the button fields first, then pins the window to the
 * bottom at full width. Callers attach behaviour only through the three listener setters, and no
 * button dismisses the dialog on its own, so each listener has to call dismiss() itself if the
 * sheet should close.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.bytedcert.R;

/**
 * 选择图片来源的bottom buttonsheet
 */
public class ButtonDialog extends BaseDialog2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView takePhotoButton;
    private TextView pickPictureButton;
    private TextView cancelButton;

    public ButtonDialog(Activity activity) {
        super(activity, R.style.byted_common_dialog_style);
        // InitViews must run first, since it assigns the button fields that the setters
        // dereference.
        initViews();
        setupWindow();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3637e29bd973ec347baba3e9d210811f") != null) {
            return;
        }
        setContentView(R.layout.byted_button_dialog);
        // A touch outside the sheet or the back key cancels it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // If the layout lacks one of these ids, the field stays null and the matching setter
        // throws NullPointerException.
        takePhotoButton = (TextView) findViewById(R.id.btn_take_photo);
        pickPictureButton = (TextView) findViewById(R.id.btn_pick_picture);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

    }

    protected void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f99d2da56d824ddd6a24e68d7954b523") != null) {
            return;
        }
        Window window = getWindow();
        // GetWindow() can be null, and then the default window layout is kept.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height, together with bottom gravity, produce a sheet docked
            // to the bottom edge.
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.byted_btn_fade);
            // The edited attributes take effect only once they are written back here.
            window.setAttributes(lp);
        }
    }
    // 设置拍照的点击监听器
    public void setTakePhotoListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "2b7196b257ec75131797feb5307530c5") != null) {
            return;
        }
        // This replaces any earlier listener on the button.
        takePhotoButton.setOnClickListener(listener);
    }
    // 设置从相册选择的点击监听器
    public void setPickPictureListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "8b401a4e1247546caae86fcfab6ace5c") != null) {
            return;
        }
        pickPictureButton.setOnClickListener(listener);
    }
    // 设置取消的点击监听器
    public void setCancelListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "ac88913666aaa0b6b3b52de3a50f1dbb") != null) {
            return;
        }
        cancelButton.setOnClickListener(listener);
    }
}
