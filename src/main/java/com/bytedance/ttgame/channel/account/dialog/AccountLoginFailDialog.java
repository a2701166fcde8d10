/*
 * Shows a login-failure message with one acknowledgement button on top of the SDK's lifecycle
 * dialog. The styled constructor inflates the layout and binds the message view and the button.
 * showLoginFailDialog then sets the text, wires the button to dismiss the dialog and notify the
 * caller, and shows the dialog on the activity's UI thread.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog;

public class AccountLoginFailDialog extends LifecycleDialog {

    private TextView tvContent;
    private Button btnKnown;

    public AccountLoginFailDialog(Activity activity) {
        super(activity);
    }

    public AccountLoginFailDialog(Activity context, int style) {
        super(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_account_login_fail, null);
        // If inflation returns null, the views stay unbound and no content view is set.
        if (view == null) {
            return;
        }

        tvContent = view.findViewById(R.id.tv_tip);
        btnKnown = view.findViewById(R.id.btn_ok);

        setContentView(view);
    }

    @Override
    public int getRootResId() {
        return R.id.gsdk_base_dialog_background;
    }

    public void showLoginFailDialog(String content, final OnClickListener clickListener) {
        tvContent.setText(content);
        // Each call replaces the button listener, so only the latest clickListener is notified,
        // and the dialog is dismissed before it runs.
        btnKnown.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
            clickListener.onClicked();
        });
        // Showing is skipped when the dialog is already visible or the activity is null or
        // finishing; the text and listener are still updated in those cases.
        if (!isShowing()) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountLoginFailDialog.this.show();
                    }
                });
            }
        }
    }

    public interface OnClickListener {
        void onClicked();
    }
}
