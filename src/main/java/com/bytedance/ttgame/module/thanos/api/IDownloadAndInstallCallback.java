/*
 * Reports a download-and-install run: int download progress, float hot-update and unzip progress,
 * a failure, or the patch ready to install.
 */
package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IDownloadAndInstallCallback {
    void onDownloadProgress(int progress);
    void onHotUpdateProgress(float progress);
    void onUnZipProgress(float progress);
    void onFailed(GSDKError gsdkError);
    void onReadyToReplaceInstall(String targetPatch);
}
