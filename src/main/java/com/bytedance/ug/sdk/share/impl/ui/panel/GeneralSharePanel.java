package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.panel.a_2;

import java.util.List;

/**
 * The share panel at the bottom of the screen: one row of buttons per row of channel items, then
 * the cancel button. Picking an item hands it to the listener and closes the panel; cancelling
 * or closing it otherwise tells the listener it was dismissed.
 */
public class GeneralSharePanel extends Dialog implements c {
    private final Activity activity;
    private List<List<a_2>> rows;
    private String cancelText;
    private c.a listener;
    private boolean picked;

    public GeneralSharePanel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void a(List<List<a_2>> rows, String cancelText, c.a listener) {
        this.rows = rows;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (rows != null) {
            for (List<a_2> row : rows) {
                LinearLayout line = new LinearLayout(activity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                for (final a_2 item : row) {
                    TextView button = new TextView(activity);
                    button.setGravity(Gravity.CENTER);
                    button.setPadding(24, 24, 24, 24);
                    button.setTextColor(0xFF222222);
                    button.setText(item.a() != 0 ? activity.getString(item.a()) : item.b());
                    if (item.c() != 0) {
                        button.setCompoundDrawablesWithIntrinsicBounds(0, item.c(), 0, 0);
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            picked = true;
                            dismiss();
                            if (listener != null) {
                                listener.a(item);
                            }
                        }
                    });
                    line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                root.addView(line);
            }
        }
        Button cancel = new Button(activity);
        cancel.setText(TextUtils.isEmpty(cancelText) ? activity.getString(android.R.string.cancel) : cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setOnDismissListener(dialog -> {
            if (!picked && listener != null) {
                listener.a();
            }
        });
    }
}
