package com.bytedance.ttgame.module.gamelivesdk.api;

public final class R {
    private R() {
    }
}
