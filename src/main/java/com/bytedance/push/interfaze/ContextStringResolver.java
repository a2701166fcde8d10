/*
 * Looks up a string value for a key, given an Android Context.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

public interface ContextStringResolver {

    String resolveValue(Context context, String key);
}
