package com.bytedance.ttgame.module.rn.listener;

/**
 * Told whether an RN window was closed.
 */
public interface GumihoWindowListener {
    void onWindowClosed(boolean success);
}
