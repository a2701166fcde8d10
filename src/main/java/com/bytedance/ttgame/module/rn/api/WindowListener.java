/*
 * Declares one callback run when a window closes, receiving a flag named oneWindowOpened from the
 * caller.
 */
package com.bytedance.ttgame.module.rn.api;

public interface WindowListener {

    void onWindowClosed(boolean oneWindowOpened);

}
