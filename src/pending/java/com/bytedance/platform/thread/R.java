package com.bytedance.platform.thread;

public final class R {
    private R() {
    }
}
