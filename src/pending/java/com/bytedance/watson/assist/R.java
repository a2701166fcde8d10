package com.bytedance.watson.assist;

public final class R {
    private R() {
    }
}
