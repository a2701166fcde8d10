/*
 * Callback that takes a context and four flags and returns a boolean decision.
 */
package com.bytedance.frankie;

import android.content.Context;

public interface EngineHotUpdateConfigInterceptor {
    boolean interceptEngineHotUpdateConfig(Context context, boolean z, boolean z2, boolean z3, boolean z4);
}
