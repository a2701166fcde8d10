package com.bytedance.ttgame.module.deeplink.bridge;

public final class R {
    private R() {
    }
}
