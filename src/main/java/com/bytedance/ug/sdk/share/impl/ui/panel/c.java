package com.bytedance.ug.sdk.share.impl.ui.panel;

import com.bytedance.ug.sdk.share.api.panel.a_2;

import java.util.List;

/**
 * The share panel: shows rows of channel items with a cancel button and tells its listener which
 * item was picked or that it was dismissed.
 */
public interface c {
    void a(List<List<a_2>> rows, String cancelText, a listener);

    void show();

    void dismiss();

    boolean isShowing();

    interface a {
        void a(a_2 item);

        void a();
    }
}
