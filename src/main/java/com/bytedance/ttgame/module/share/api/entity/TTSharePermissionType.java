/*
 * Ordinals run SHOW 0, DENIED 1, GRANTED 2, so reordering the constants changes ordinal().
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * <p>
 * Desc：展示权限/拒绝权限/允许权限
 */
public enum  TTSharePermissionType {
    SHOW, DENIED, GRANTED
}
