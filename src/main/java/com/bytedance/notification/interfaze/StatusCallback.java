/*
 * Callback notified on dismissal, and of a result given as a success flag and message.
 */
package com.bytedance.notification.interfaze;

public interface StatusCallback {
    void onDismiss();

    void onResult(boolean success, String message);
}
