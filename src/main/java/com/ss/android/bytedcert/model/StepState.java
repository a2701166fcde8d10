/*
 * Records a step by its position index and whether it is enabled. The no-argument constructor
 * leaves the index at 0 and the step disabled, and both values stay mutable through the setters.
 */
package com.ss.android.bytedcert.model;

import com.meituan.robust.ChangeQuickRedirect;

public class StepState {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private int index;
    private boolean enabled = false;

    public StepState() {
    }

    public StepState(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
