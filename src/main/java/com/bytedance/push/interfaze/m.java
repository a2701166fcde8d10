package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

/**
 * The host's pass-through hook: a() gets each arriving message first (true: taken), b() the
 * messages of the second kind. It serves as the configuration's {@link IPassThroughDepend}.
 */
public interface m extends IPassThroughDepend {
    boolean a(Context context, int from, PushBody body);

    boolean b(Context context, int from, PushBody body);

    @Override
    default boolean onReceivePassThoughMsg(Context context, int from, PushBody body) {
        return a(context, from, body);
    }
}
