/*
 * Two yes-or-no checks on a PushBody from a given int source: whether to skip it and whether to
 * intercept it.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

public interface PushInterceptor {
    boolean shouldSkip(Context context, int source, PushBody message);

    boolean shouldIntercept(Context context, int source, PushBody message);
}
