/*
 * Wraps an inflated radio group of log levels and turns each change of checked button into one
 * callback to a single registered listener, carrying a numeric level.
 */
package com.bytedance.cloudplay.gamesdk.debug.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.bytedance.cloudplay.gamesdk.debug.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogLevelSelector extends FrameLayout implements RadioGroup.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RadioGroup mLevelFilter;
    private OnLevelSelectedListener listener;

    public LogLevelSelector(Context context) {
        this(context, null);
    }

    public LogLevelSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogLevelSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLevelFilter = (RadioGroup) LayoutInflater.from(context).inflate(R.layout.debug_tool_level_selector, this, false);
        addView(mLevelFilter);
        // The selector itself receives the group's checked-change events and passes them on in
        // onCheckedChanged.
        mLevelFilter.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "f08ef4df2f679e7f5479149721b5956d") != null) {
            return;
        }
        // Changes made before a listener is set are dropped, not queued.
        if (listener == null) return;

        // Levels rise with severity: verbose 1, debug 2, info 3, warn 4, error 5.
        if (checkedId == R.id.rb_level_info) {
            listener.onLevelSelected(true, 3);
        } else if (checkedId == R.id.rb_level_debug) {
            listener.onLevelSelected(true, 2);
        } else if (checkedId == R.id.rb_level_warn) {
            listener.onLevelSelected(true, 4);
        } else if (checkedId == R.id.rb_level_error) {
            listener.onLevelSelected(true, 5);
        } else if (checkedId == R.id.rb_level_verbose) {
            listener.onLevelSelected(true, 1);
        } else {
            // Any other id, including the -1 that RadioGroup reports when the selection is
            // cleared, is passed on as a deselection with level -1.
            listener.onLevelSelected(false, -1);
        }
    }


    public OnLevelSelectedListener getLevelSelectedListener() {
        return listener;
    }

    public void setListener(OnLevelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLevelSelectedListener {
        void onLevelSelected(boolean select, int level);
    }

}
