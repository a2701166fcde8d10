/*
 * Reports a runtime permission request: onGranted when it is granted, onDenied with the permission
 * that was refused.
 */
package com.bytedance.ttgame.module.share.api.callback;

public interface TTRequestPermissionCallback{
    /**
     * 授予权限
     */
    void onGranted();

    /**
     * 拒绝授予权限
     */
    void onDenied(String permission);
}
