package com.bytedance.ttgame.module.share.api.entity;

/**
 * Kind of content a share carries.
 */
public enum TTShareContentType {
    ALL, TEXT, IMAGE, TEXT_IMAGE, H5, VIDEO, FILE, MINI_APP, SUPER_GROUP;

    /** The content kind's number as the share bridges pass it: its position in this list. */
    public int getValue() {
        return ordinal();
    }
}
