/*
 * Lifecycle callbacks for an upgrade task, from start to stop. The three prepare methods receive
 * an InteractiveControllerWrapper, through which the receiver can continue or cancel. The other
 * methods only report a state, a file path or error codes.
 */
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;

public interface IThanosTaskLifecycleCallbacksWrapper {

    void onTaskStart();

    void onPrepareToDownload(boolean isMobileAllowed,
                             long totalDownloadSize,
                             InteractiveControllerWrapper iInteractiveControllerWrapper);

    void onDownloadFinished(String filePath);

    void onPrepareToSynthesize(InteractiveControllerWrapper iInteractiveControllerWrapper);

    void onSynthesizeFinished(String filePath);

    void onReadyToOverwriteInstall(String filePath);

    void onPrepareToHotUpdateInstall(int taskModuleNum,
                                     InteractiveControllerWrapper iInteractiveControllerWrapper);

    void onHotUpdateInstalled();

    /**
     * 任务以成功/失败情况停止时调用
     */
    void onTaskStop(int permitApplyErrCode, String permitApplyErrMsg, int applyErrCode, String applyErrMsg);

    // TODO: 强杀/取消操作 是否需要单独一个终止原因

}
