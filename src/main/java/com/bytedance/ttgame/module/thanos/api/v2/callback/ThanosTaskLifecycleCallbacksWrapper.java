/*
 * Implements IThanosTaskLifecycleCallbacksWrapper, and its only state is the last
 * InteractiveControllerWrapper it was given. The constructor and setter set it directly, and each
 * prepare callback replaces it with the controller passed in. So an instance built with a and then
 * sent onPrepareToDownload(false, 100, b) returns b from getInteractiveControllerWrapper. It never
 * calls continue or cancel itself; code holding the instance reads the controller through the
 * getter to do that.
 */
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;

/**
 * 空过程回调
 */
public class ThanosTaskLifecycleCallbacksWrapper implements IThanosTaskLifecycleCallbacksWrapper{

    private InteractiveControllerWrapper interactiveControllerWrapper;

    public ThanosTaskLifecycleCallbacksWrapper(InteractiveControllerWrapper interactiveControllerWrapper) {
        this.interactiveControllerWrapper = interactiveControllerWrapper;
    }

    public InteractiveControllerWrapper getInteractiveControllerWrapper() {
        return interactiveControllerWrapper;
    }

    public void setInteractiveControllerWrapper(InteractiveControllerWrapper interactiveControllerWrapper) {
        this.interactiveControllerWrapper = interactiveControllerWrapper;
    }

    /**
     * Left empty, as are all callbacks here that carry no controller.
     */
    @Override
    public void onTaskStart() {

    }

    @Override
    public void onPrepareToDownload(boolean isMobileAllowed, long totalDownloadSize, InteractiveControllerWrapper iInteractiveControllerWrapper) {
        // A null controller is stored as given, replacing any earlier one.
        this.interactiveControllerWrapper = iInteractiveControllerWrapper;
    }

    @Override
    public void onDownloadFinished(String filePath) {

    }

    @Override
    public void onPrepareToSynthesize(InteractiveControllerWrapper iInteractiveControllerWrapper) {
        this.interactiveControllerWrapper = iInteractiveControllerWrapper;
    }

    @Override
    public void onSynthesizeFinished(String filePath) {

    }

    @Override
    public void onReadyToOverwriteInstall(String filePath) {

    }

    @Override
    public void onPrepareToHotUpdateInstall(int taskModuleNum, InteractiveControllerWrapper iInteractiveControllerWrapper) {
        this.interactiveControllerWrapper = iInteractiveControllerWrapper;
    }

    @Override
    public void onHotUpdateInstalled() {

    }

    @Override
    public void onTaskStop(int permitApplyErrCode, String permitApplyErrMsg, int applyErrCode, String applyErrMsg) {

    }
}
