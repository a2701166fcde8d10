/*
 * Enumerates the four content kinds a share can carry.
 */
package com.bytedance.ug.sdk.share.impl.model;

public enum ShareContentType {
    IMAGE, VIDEO, TEXT, TEXT_SYS_OPT
}
