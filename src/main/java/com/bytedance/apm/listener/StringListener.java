/*
 * Single-method callback that receives one string message.
 */
package com.bytedance.apm.listener;

public interface StringListener {
    void onMessage(String message);
}
