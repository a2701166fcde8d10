package com.bytedance.ug.sdk.share.api.entity;

/** What the user pressed in a recognize dialog. */
public enum ShareClickType {
    CLICK_TYPE_CLOSE, CLICK_TYPE_DETAIL, CLICK_TYPE_USER_DETAIL
}
