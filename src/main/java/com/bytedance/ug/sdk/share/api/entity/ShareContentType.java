package com.bytedance.ug.sdk.share.api.entity;

/**
 * What a share carries.
 */
public enum ShareContentType {
    ALL, TEXT, IMAGE, H5, VIDEO, TEXT_IMAGE, SUPER_GROUP, FILE, GMS, MINI_APP, TEXT_SYS_OPT, AUDIO
}
