/*
 * Builds the praise dialog from its layout, lays the optional view config over the layout's
 * defaults, and ties every user action to the given PraiseDialogCallback. onCreate finds the
 * title, tip and two button views, passes each through style with its config values, then wires
 * the listeners. Clicking praise or complaint calls the callback and then dismisses the dialog,
 * and the close view only dismisses it. Show and dismiss events are forwarded to the callback as
 * well.
 */
package com.bytedance.praisedialoglib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.praisedialoglib.R;
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback;
import com.bytedance.praisedialoglib.depend.PraiseDialogViewConfig;

/** The library's own praise dialog: a title, a picture, a tip and "complaint" / "praise" buttons. */
public class PraiseDialog extends Dialog {
    private final PraiseDialogViewConfig config;
    private final PraiseDialogCallback callback;

    public PraiseDialog(Context context, PraiseDialogViewConfig config, PraiseDialogCallback callback) {
        // Uses the library's alert style as the theme. Config and callback are only stored here
        // and are read when onCreate builds the views.
        super(context, R.style.Praise_Dialog_Alert);
        this.config = config;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praise_dialog);
        // Outside taps don't close the dialog, but the back key still cancels it. Back, the close
        // view and both buttons all end in the dismiss listener set below.
        setCanceledOnTouchOutside(false);
        TextView title = findViewById(R.id.market_feedback_dialog_title);
        TextView tips = findViewById(R.id.market_feedback_dialog_tips);
        TextView praise = findViewById(R.id.tv_market_feedback_dialog_praise);
        TextView complaint = findViewById(R.id.tv_market_feedback_dialog_complaint);
        // With a null config the layout's own text, colours and images stay, but every listener is
        // still wired.
        if (config != null) {
            // A resource id of 0 means no override, the same rule style applies to button
            // backgrounds.
            if (config.getMainBackgroundResId() != 0) {
                findViewById(R.id.dialog_container).setBackgroundResource(config.getMainBackgroundResId());
            }
            if (config.getMiddleImageResId() != 0) {
                ((ImageView) findViewById(R.id.market_feedback_dialog_center)).setImageResource(config.getMiddleImageResId());
            }
            style(title, config.getMainTitle(), config.getMainTitleColor(), config.getMainTitleSize(), 0);
            style(tips, config.getSecondTitle(), config.getSecondTitleColor(), config.getSecondTitleSize(), 0);
            style(praise, config.getPositiveBtnText(), config.getPositiveBtnTextColor(), config.getPositiveBtnTextSize(), config.getPositiveBtnResId());
            style(complaint, config.getNegativeBtnText(), config.getNegativeBtnTextColor(), config.getNegativeBtnTextSize(), config.getNegativeBtnResId());
        }
        // The callback runs before dismiss(), so the user's choice is recorded before the dismiss
        // listener fires. PraiseDialogManager's callback relies on this order to skip its close
        // event after a click.
        praise.setOnClickListener(v -> {
            callback.onPraiseBtnClick();
            dismiss();
        });
        complaint.setOnClickListener(v -> {
            callback.onFeedbackBtnClick();
            dismiss();
        });
        // The close view only dismisses, so the callback hears just onDialogDismiss, with no
        // button event before it.
        findViewById(R.id.market_feedback_dialog_close).setOnClickListener(v -> dismiss());
        setOnShowListener((DialogInterface d) -> callback.onDialogShow());
        setOnDismissListener((DialogInterface d) -> callback.onDialogDismiss());
    }

    /**
     * Each override applies only when it is set. Empty text or colour, a size of 0 or below, and a
     * background of 0 all keep the layout's value. For example, size 16 becomes 16sp through
     * COMPLEX_UNIT_SP.
     */
    private static void style(TextView view, String text, String color, int size, int background) {
        if (!TextUtils.isEmpty(text)) view.setText(text);
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // keep the layout's colour
            }
        }
        if (size > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (background != 0) view.setBackgroundResource(background);
    }
}
