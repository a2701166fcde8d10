/*
 * Wraps a Button inflated from mock_case_button inside a LinearLayout. setText and
 * setOnClickListener forward to that inner button, so a listener is never set on the outer layout
 * itself.
 */
package com.bytedance.cloudplay.gamesdk.mock.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bytedance.cloudplay.gamesdk.mock.R;

public class MockCaseButton extends LinearLayout {
    private final ViewGroup caseButton;
    private final Button button;

    public MockCaseButton(Context context) {
        this(context, null);
    }

    public MockCaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MockCaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so the layout params from
        // the XML are still resolved against this parent.
        caseButton = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mock_case_button, this, false);
        addView(caseButton);
        button = caseButton.findViewById(R.id.mock_form_case);
    }

    public void setText(String text) {
        button.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
