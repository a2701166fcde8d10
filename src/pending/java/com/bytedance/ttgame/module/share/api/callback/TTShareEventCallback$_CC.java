/*
 * Holds the default onStatusEvent body as a static method that takes the callback explicitly; it
 * does nothing.
 */
package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

public final class TTShareEventCallback$_CC {
    public static void $default$onStatusEvent(TTShareEventCallback callback, TTShareStatus status) {
    }
}
