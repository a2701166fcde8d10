/*
 * Processes one PushBody received from an int source.
 */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

public interface PushMessageHandler {
    void handleMessage(Context context, PushBody message, int source);
}
