package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.panel.ShareItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.a_2;
import com.bytedance.ug.sdk.share.impl.ui.panel.c;

import java.util.List;

/**
 * Lets the caller adjust the panel: the content before the local items (a), after the server's
 * data (b), and the rows of items before they show.
 */
public interface j {
    void a(ShareContent2 content);

    void b(ShareContent2 content);

    void a(c panel, List<List<a_2>> rows);

    // The share panel's presenter calls these; they hand on to the host's short forms above.
    default void onBeforeShare(ShareContent2 content) {
        a(content);
    }

    default void onAfterShare(ShareContent2 content) {
        b(content);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default void onInitItems(SharePanel panel, List<List<ShareItem>> groups) {
        if (panel instanceof c) {
            a((c) panel, (List) groups);
        }
    }
}
