package com.bytedance.ug.sdk.share.api.callback;

/**
 * Lets a listener that took over an item's share go on with it.
 */
public interface d {
    void a();
}
