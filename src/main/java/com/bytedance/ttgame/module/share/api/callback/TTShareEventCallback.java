/*
 * Receives share events: download progress, permission grants, share results and status changes.
 * Only onStatusEvent has a default empty body, so implementers must supply the other three. The
 * nested abstract EmptyShareEventCallBack gives empty bodies for all four, so a subclass overrides
 * only the events it cares about.
 */
package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;

public interface TTShareEventCallback {

    abstract class EmptyShareEventCallBack implements TTShareEventCallback {
        @Override
        public void onStatusEvent(TTShareStatus status) {
        }

        @Override
        public void onDownloadEvent(TTShareDownloadStatus downloadStatus, String url, TTShareModel shareModel) {
        }

        @Override
        public void onShareResultEvent(TTShareResult shareResult) {
        }

        @Override
        public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel shareModel, String path) {
        }
    }

    void onDownloadEvent(TTShareDownloadStatus downloadStatus, String url, TTShareModel shareModel);

    void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel shareModel, String path);

    void onShareResultEvent(TTShareResult shareResult);

    /**
     * Because the body is empty, implementations that skip this method still compile and ignore
     * status events.
     */
    default void onStatusEvent(TTShareStatus status) {
    }
}
