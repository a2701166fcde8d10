package com.bytedance.push.frontier;

import com.meituan.robust.ChangeQuickRedirect;

public enum FrontierStrategy {
    /**
     * not use frontier service
     */
    STRATEGY_NOT_USE,
    /**
     * use frontier service provided by the SDK
     */
    STRATEGY_USE_SDK,
    /**
     * use frontier service provided by the host app
     */
    STRATEGY_USE_HOST;

    /**
     * Enum constants must come first in Java, so this field follows them.
     */
    public static ChangeQuickRedirect redirect;
}
