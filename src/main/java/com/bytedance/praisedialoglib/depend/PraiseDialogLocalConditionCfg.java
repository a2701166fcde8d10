package com.bytedance.praisedialoglib.depend;

/** Host-side conditions: a blocked condition keeps the dialog from showing. */
public interface PraiseDialogLocalConditionCfg {
    boolean isLocalConditionMet();

    boolean isLocalConditionBlocked();
}
