package com.bytedance.ttgame.module.thanos.bridge;

public final class R {
    private R() {
    }
}
