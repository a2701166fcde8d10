package com.bytedance.push;

import com.bytedance.push.configuration.AbsPushConfiguration;

/** {@link PushHub} under the name the game SDK uses: a() is the hub, a(configuration) registers. */
public class b extends PushHub {
    b() {
    }

    public static b a() {
        return (b) get();
    }

    public void a(AbsPushConfiguration configuration) {
        init(configuration);
    }
}
