/*
 * Supplies extra string key-value parameters for a given crash type.
 */
package com.bytedance.crashthanos;

import java.util.Map;

public interface CrashParamProvider {

    Map<? extends String, ? extends String> getParams(CrashRecord crashType);
}
