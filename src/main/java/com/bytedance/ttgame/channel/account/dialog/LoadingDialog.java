/*
 * A loading dialog whose progress container is made visible on show and hidden on dismiss through
 * the dialog's listener callbacks. Its view is inflated and bound once in the constructor.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.ttgame.account.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

    private RelativeLayout mRelativeLayoutLoading;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with the application context, while the window theme still comes
        // from the theme given to the constructor.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.view_loading, null);
        setContentView(view);
        mRelativeLayoutLoading = view.findViewById(R.id.rl_progress_bar);

    }


    /**
     * These callbacks run only once registered as the dialog's listeners; by then
     * mRelativeLayoutLoading has been bound in initView.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mRelativeLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        mRelativeLayoutLoading.setVisibility(View.VISIBLE);
    }
}
