package com.bytedance.ttgame.module.deeplink.api;

public final class R {
    private R() {
    }
}
