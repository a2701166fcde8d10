package com.bytedance.ug.sdk.share.api.panel;

/**
 * An item of the share panel: its text (resource or string), its icon (resource or url) and its
 * channel.
 */
public interface a_2 {
    int a();

    String b();

    int c();

    String d();

    Object e();
}
