/*
 * Enumerates two notification styles, each carrying a numeric value and a label.
 */
package com.bytedance.notification.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum NotificationStyle {
    NORMAL(1,"NORMAL"),
    SMALL_PICTURE(2,"SMALL_PICTURE");

    public final int value;
    public final String label;

    NotificationStyle(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * Returns the label field instead of the default constant name.
     */
    @Override
    public String toString() {
        return label;
    }

    public static ChangeQuickRedirect redirector;
}
