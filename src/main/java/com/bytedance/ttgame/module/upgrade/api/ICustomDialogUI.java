package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * 假如游戏想自定义升级框UI
 * <p>
 * 游戏需要传给GSDK，GSDK自调用
 */
public interface ICustomDialogUI {
    /**
     * Called by GSDK with the check result so the game can draw its own upgrade dialog.
     */
    void customDialog(UpgradeCheckResult upgradeCheckResult);

    /**
     * 下载进度回调
     *
     * @param downloadSize 已下载的文件大小
     * @param totalSize    需要下载的总文件大小
     * @param progress     下载进度
     */
    void downloadUpdate(long downloadSize, long totalSize, int progress);
}
