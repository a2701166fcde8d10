package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

/** Gets every push message first; true means it handled it (nothing else runs). */
public interface IPassThroughDepend {
    boolean onReceivePassThoughMsg(Context context, int from, PushBody body);
}
