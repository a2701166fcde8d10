/*
 * Declares one callback that receives a restart source and returns a boolean.
 */
package com.bytedance.frankie.restart;

public interface RestartHandler {
    boolean handleRestart(String from);
}
