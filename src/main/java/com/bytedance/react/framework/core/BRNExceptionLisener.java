/*
 * Listener that receives an Exception through its single onExcepton method.
 */
package com.bytedance.react.framework.core;

public interface BRNExceptionLisener {
    void onExcepton(Exception e);
}
