/*
 * Implements IThanosTaskLifecycleCallbacksWrapperV2 and only remembers the last
 * InteractiveControllerWrapperV2 it was given. The constructor and setter set that field directly,
 * and each of the three prepare callbacks overwrites it with its argument, so the getter returns
 * whichever was set last. For example, built with a, then sent onPrepareToSynthesize(b) and then
 * onPrepareToHotUpdateInstall(2, c), the getter returns c.
 */
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import android.os.Bundle;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapperV2;

public class ThanosTaskLifecycleCallbacksWrapperV2 implements IThanosTaskLifecycleCallbacksWrapperV2{

    private InteractiveControllerWrapperV2 interactiveControllerWrapperV2;

    public ThanosTaskLifecycleCallbacksWrapperV2(InteractiveControllerWrapperV2 interactiveControllerWrapperV2) {
        this.interactiveControllerWrapperV2 = interactiveControllerWrapperV2;
    }

    public InteractiveControllerWrapperV2 getInteractiveControllerWrapperV2() {
        return interactiveControllerWrapperV2;
    }

    public void setInteractiveControllerWrapperV2(InteractiveControllerWrapperV2 interactiveControllerWrapperV2) {
        this.interactiveControllerWrapperV2 = interactiveControllerWrapperV2;
    }

    /**
     * Reporting callbacks are empty and never touch the stored controller.
     */
    @Override
    public void onTaskStart() {

    }

    @Override
    public void onPrepareToDownload(boolean isMobileAllowed, long totalDownloadSize, InteractiveControllerWrapperV2 iInteractiveControllerWrapper) {
        // Overwrites even with null, so a later getter call can return null.
        this.interactiveControllerWrapperV2 = iInteractiveControllerWrapper;
    }

    @Override
    public void onDownloadFinished(String filePath) {

    }

    @Override
    public void onPrepareToSynthesize(InteractiveControllerWrapperV2 iInteractiveControllerWrapper) {
        this.interactiveControllerWrapperV2 = iInteractiveControllerWrapper;
    }

    @Override
    public void onSynthesizeFinished(String filePath) {

    }

    @Override
    public void onReadyToOverwriteInstall(String filePath) {

    }

    @Override
    public void onPrepareToHotUpdateInstall(int taskModuleNum, InteractiveControllerWrapperV2 iInteractiveControllerWrapper) {
        this.interactiveControllerWrapperV2 = iInteractiveControllerWrapper;
    }

    @Override
    public void onHotUpdateInstalled() {

    }

    @Override
    public void onTaskStop(int permitApplyErrCode, String permitApplyErrMsg, int applyErrCode, String applyErrMsg) {

    }

    /**
     * The process control result is ignored; nothing from its type, stage, progress or Bundle is
     * kept.
     */
    @Override
    public void onControlProcessResult(int type, int stage, float process, int permitApplyErrCode, String permitApplyErrMsg, Bundle extras) {

    }
}
