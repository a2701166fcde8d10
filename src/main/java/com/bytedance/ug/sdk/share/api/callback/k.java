package com.bytedance.ug.sdk.share.api.callback;

/**
 * Hears a permission request: granted, or denied with the permission.
 */
public interface k {
    void a();

    void a(String permission);
}
