package com.bytedance.push.interfaze;

/** The answer to a notification-permission request: a() granted, b() denied. */
public interface r {
    void a();

    void b();
}
