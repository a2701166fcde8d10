/*
 * A dialog that cannot be cancelled and does not dim the screen, holding a CJPayTextLoadingView
 * that is shown and hidden together with the dialog.
 */
package com.android.ttcjpaysdk.base.ui.dialog;

import android.content.Context;

import com.android.ttcjpaysdk.base.ui.R;
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingDialog2 extends CJPayBaseDialog {

    /**
     * Redirect handle used by this class's PatchProxy calls; while they return null, the method
     * bodies run.
     */
    public static ChangeQuickRedirect patchRedirect3;
    CJPayTextLoadingView loadingView;

    /**
     * Views are set up in the constructor, so loadingView exists before any call to show or hide.
     */
    public LoadingDialog2(Context context) {
        super(context, R.style.CJ_Pay_Dialog_With_Layer, false);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect3, false, "3994e7d958669fc52a1c8f87dffa902e") != null) {
            return;
        }
        setContentView(R.layout.cj_pay_loading_dialog);
        loadingView = (CJPayTextLoadingView) findViewById(R.id.cj_pay_loading_view);
        // A dim amount of 0 leaves the screen behind undarkened; setCancelable(false) also stops
        // the back key from closing the dialog.
        getWindow().setDimAmount(0);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect3, false, "a762a2826475af6ff5773456fe1a6767") != null) {
            return;
        }
        // Shows the dialog window first, then starts the loading view inside it.
        super.show();
        loadingView.show();
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect3, false, "1297ca1b04f49769370ee4b3740703e4") != null) {
            return;
        }
        // Hides the dialog window, then the loading view.
        super.hide();
        loadingView.hide();
    }
}
