/*
 * Labelled edit row that remembers a typed value. setValue stores the value and shows its string
 * form. getValue turns the edited text back into the type of the stored value. Only Integer and
 * String are converted; any other stored object is returned unchanged, ignoring edits.
 */
package com.bytedance.cloudplay.gamesdk.mock.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.cloudplay.gamesdk.mock.R;

public class MockParamEdit extends LinearLayout {
    private final ViewGroup paramEdit;
    private final TextView label;
    private final EditText edit;
    private Object value;

    public MockParamEdit(Context context) {
        this(context, null);
    }

    public MockParamEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MockParamEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paramEdit = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mock_param_edit, this, false);
        addView(paramEdit);
        label = paramEdit.findViewById(R.id.mock_form_param_label);
        edit = paramEdit.findViewById(R.id.mock_form_param_edit);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    /**
     * value must be non-null because toString is called on it.
     */
    public void setValue(Object value) {
        this.value = value;
        edit.setText(value.toString());
    }

    public String getLabel() {
        return label.getText().toString();
    }

    public Object getValue() {
        if (value instanceof Integer) {
            // Integer.valueOf throws NumberFormatException for empty or non-numeric text such as
            // "12a".
            return Integer.valueOf(edit.getText().toString());
        }
        if (value instanceof String) {
            return edit.getText().toString();
        }
        // For other types, or null before any setValue, the stored object is returned and the
        // edited text is ignored.
        return value;
    }
}
