package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.ShareItem;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.a_2;

/**
 * Hears the panel: an item clicked, an item's share about to open (true when the listener takes
 * it over), the panel shown, and the panel dismissed (true when by an item).
 */
public interface i {
    void a(a_2 item);

    boolean a(a_2 item, ShareContent2 content, d callback);

    void a();

    void a(boolean dismissByAction);

    // The share panel's presenter calls these; they hand on to the host's short forms above.
    default void onItemSelected(ShareItem item) {
        a(item);
    }

    default boolean interceptShare(ShareItem item, ShareContent2 content, ShareCallback callback) {
        return a(item, content, () -> callback.onShareResult(content));
    }

    default void onPanelShow() {
        a();
    }

    default void onPanelDismiss(boolean dismissByAction) {
        a(dismissByAction);
    }
}
