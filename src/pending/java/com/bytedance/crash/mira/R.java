package com.bytedance.crash.mira;

public final class R {
    private R() {
    }
}
