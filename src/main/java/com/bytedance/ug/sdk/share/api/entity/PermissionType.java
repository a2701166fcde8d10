/*
 * The three permission states carried by ShareCallback2's permission event.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum PermissionType {
    GRANTED, DENIED, SHOW
}
