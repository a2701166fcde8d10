/*
 * Has the same two getters as ITTShareConfig and adds hooks for permissions, image loading,
 * networking and downloads.
 */
package com.bytedance.ttgame.module.share.api.depend;

public interface ITTShareConfigInner {
    ITTShareAppConfig getAppConfig();

    ITTShareKeyConfig getKeyConfig();

    ITTSharePermissionConfig getPermissionConfig();

    ITTShareImageConfig getImageConfig();

    ITTShareNetworkConfig getNetworkConfig();

    ITTShareDownloadConfig getDownloadConfig();
}
