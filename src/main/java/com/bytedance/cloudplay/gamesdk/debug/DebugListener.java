/*
 * Callback DebugTool invokes each time it attaches the debug widget.
 */
package com.bytedance.cloudplay.gamesdk.debug;

public interface DebugListener {
    public void onDebugToolShow();
}
