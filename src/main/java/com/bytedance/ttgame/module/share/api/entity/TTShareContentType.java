package com.bytedance.ttgame.module.share.api.entity;

/**
 * Kind of content a share carries.
 */
public enum TTShareContentType {
    ALL, TEXT, IMAGE, TEXT_IMAGE, H5, VIDEO, FILE, MINI_APP, SUPER_GROUP
}
