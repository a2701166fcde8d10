/*
 * Third form of the task lifecycle callbacks, with no controller parameters. Each of the three
 * prepare methods returns a boolean instead, and the remaining methods match the V2 interface,
 * including the process control result callback.
 */
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import android.os.Bundle;

public interface IThanosTaskLifecycleCallbacksWrapperV3 {

    void onTaskStart();

    boolean onPrepareToDownload(boolean isMobileAllowed,
                             long totalDownloadSize);

    void onDownloadFinished(String filePath);

    boolean onPrepareToSynthesize();

    void onSynthesizeFinished(String filePath);

    void onReadyToOverwriteInstall(String filePath);

    boolean onPrepareToHotUpdateInstall(int taskModuleNum);

    void onHotUpdateInstalled();

    /**
     * 任务以成功/失败情况停止时调用
     */
    void onTaskStop(int permitApplyErrCode, String permitApplyErrMsg, int applyErrCode, String applyErrMsg);

    // TODO: 强杀/取消操作 是否需要单独一个终止原因

    // TODO: 后续优化成1个参数对象，或者1个接口多个方法
    // 过程控制结果回调
    void onControlProcessResult(int type, int stage, float process, int permitApplyErrCode, String permitApplyErrMsg, Bundle extras);
}
