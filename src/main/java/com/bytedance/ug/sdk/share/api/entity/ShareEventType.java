/*
 * Event kinds a share reports: shown, clicked, dismissed.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareEventType {
    SHOW, CLICK, DISMISS
}
