/*
 * Callback with two outcomes, one method for confirm and one for dismiss.
 */
package com.bytedance.ug.sdk.share.impl.callback;

public interface DualActionCallback {
    void onConfirm();

    void onDismiss();
}
