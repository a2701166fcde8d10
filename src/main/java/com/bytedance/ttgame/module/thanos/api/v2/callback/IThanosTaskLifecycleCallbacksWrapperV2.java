/*
 * Second form of the task lifecycle callbacks. The prepare methods receive an
 * InteractiveControllerWrapperV2, whose continue call takes no progress listener. One extra method
 * reports a process control result with a type, stage, progress value, error code, message and a
 * Bundle of extras.
 */
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import android.os.Bundle;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapperV2;

public interface IThanosTaskLifecycleCallbacksWrapperV2 {

    void onTaskStart();

    /**
     * A receiver that needs to act later must keep the controller, as
     * ThanosTaskLifecycleCallbacksWrapperV2 does.
     */
    void onPrepareToDownload(boolean isMobileAllowed,
                             long totalDownloadSize,
                             InteractiveControllerWrapperV2 iInteractiveControllerWrapper);

    void onDownloadFinished(String filePath);

    void onPrepareToSynthesize(InteractiveControllerWrapperV2 iInteractiveControllerWrapper);

    void onSynthesizeFinished(String filePath);

    void onReadyToOverwriteInstall(String filePath);

    void onPrepareToHotUpdateInstall(int taskModuleNum,
                                     InteractiveControllerWrapperV2 iInteractiveControllerWrapper);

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
