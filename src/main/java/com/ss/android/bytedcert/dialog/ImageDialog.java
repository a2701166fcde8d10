/*
 * A centred dialog that shows the byted_jsb_img_dialog layout, with one confirm button that closes
 * it. The constructor inflates the layout and wires the button first, then sizes the window to its
 * content with fade animations. A touch outside the dialog or the back key also closes it.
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
 * 显示图片的弹窗
 */
public class ImageDialog extends BaseDialog2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView confirmButton;

    public ImageDialog(Activity activity) {
        super(activity, R.style.byted_common_dialog_style);
        initView();
        setupWindow();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25a8f7dab78d3ae257c545d2eaa87455") != null) {
            return;
        }
        setContentView(R.layout.byted_jsb_img_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        confirmButton = findViewById(R.id.i_know);
        // The layout may have no view with this id, and then no button is wired. The dialog can
        // still be closed by an outside touch or the back key.
        if (null != confirmButton) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                // The anonymous listener has its own static field, separate from the one on the
                // dialog.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "1d9553837562ce9868f96fd5fc35978a") != null) {
                        return;
                    }
                    // View.OnClickListener has no dismiss method, so this call goes to the
                    // enclosing ImageDialog.
                    dismiss();
                }
            });
        }

    }

    protected void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7ac2074ed827177a31e8241676cd6683") != null) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Unlike the bottom sheet, both dimensions wrap the content and the dialog sits in the
            // centre.
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setWindowAnimations(R.style.byted_btn_fade);
            window.setAttributes(lp);
        }
    }
}
