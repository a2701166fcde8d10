package com.bytedance.ttgame.module.thanos.api;

/**
 * @hide
 */
public final class R {
    private R() {
    }
}
