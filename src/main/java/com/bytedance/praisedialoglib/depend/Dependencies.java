package com.bytedance.praisedialoglib.depend;

/** What the host supplies to the praise dialog library. */
public interface Dependencies {
    PraiseDialogNetwork getNetwork();

    PraiseDialogAppConfig getAppConfig();

    PraiseDialogViewConfig getUIConfig();

    PraiseDialogLocalConditionCfg getLocalConditionCfg();
}
