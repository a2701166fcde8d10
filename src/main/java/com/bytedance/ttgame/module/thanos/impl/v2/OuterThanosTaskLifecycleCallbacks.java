/*
 * Adapts the Thanos SDK task lifecycle callbacks to a caller-supplied
 * ThanosTaskLifecycleCallbacksWrapper, forwarding each event with its arguments. Only start and
 * stop call the superclass before forwarding. For the three prepare events it first gets the
 * receiver's InteractiveControllerWrapper and attaches a listener that turns continue and cancel
 * requests into calls on the SDK's InteractiveController. It then hands that wrapper to the
 * receiver, which can resume or abort the task through it. The receiver must return a non-null
 * controller wrapper, or the prepare events throw.
 */
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.IOuterOperationListener;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

/**
 * 外部封装的Thanos Callback
 */
public class OuterThanosTaskLifecycleCallbacks extends ThanosTaskLifecycleCallbacks {
    /**
     * Receives every forwarded event. The constructor does not check it, so a null value fails
     * with a NullPointerException at the first event.
     */
    private ThanosTaskLifecycleCallbacksWrapper iThanosTaskLifecycleCallbacksWrapper;

    public OuterThanosTaskLifecycleCallbacks(ThanosTaskLifecycleCallbacksWrapper iThanosTaskLifecycleCallbacksWrapper) {
        this.iThanosTaskLifecycleCallbacksWrapper = iThanosTaskLifecycleCallbacksWrapper;
    }

    @Override
    public void onTaskStart() {
        super.onTaskStart();
        iThanosTaskLifecycleCallbacksWrapper.onTaskStart();
    }

    @Override
    public void onTaskStop(int status, String statusMessage, int errorCodes, String errorMessage) {
        super.onTaskStop(status, statusMessage, errorCodes, errorMessage);
        //状态码为8196时清除Thanos缓存目录
        if (status == 8196) {
            ThanosCommonApi.resetThanosCacheDir();
        }
        // Forwarding comes after the superclass call and the cache reset, so the receiver sees the
        // stop only once both are done.
        iThanosTaskLifecycleCallbacksWrapper.onTaskStop(status, statusMessage, errorCodes, errorMessage);
    }

    @Override
    public void onPrepareToDownload(boolean isIncremental, long downloadSize, InteractiveController controller) {
        //封装
        InteractiveControllerWrapper interactiveControllerWrapper = iThanosTaskLifecycleCallbacksWrapper.getInteractiveControllerWrapper();
        // The listener is attached before the wrapper is handed on, so a continue or cancel issued
        // inside the receiver's onPrepareToDownload already reaches this event's SDK controller.
        listenToInteractiveControllerWrapper(interactiveControllerWrapper, controller);
        iThanosTaskLifecycleCallbacksWrapper.onPrepareToDownload(isIncremental, downloadSize, interactiveControllerWrapper);
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        //封装
        InteractiveControllerWrapper interactiveControllerWrapper = iThanosTaskLifecycleCallbacksWrapper.getInteractiveControllerWrapper();
        listenToInteractiveControllerWrapper(interactiveControllerWrapper, controller);
        iThanosTaskLifecycleCallbacksWrapper.onPrepareToSynthesize(interactiveControllerWrapper);
    }

    @Override
    public void onPrepareToHotUpdateInstall(int deltaVersion, InteractiveController controller) {
        //封装
        InteractiveControllerWrapper interactiveControllerWrapper = iThanosTaskLifecycleCallbacksWrapper.getInteractiveControllerWrapper();
        listenToInteractiveControllerWrapper(interactiveControllerWrapper, controller);
        iThanosTaskLifecycleCallbacksWrapper.onPrepareToHotUpdateInstall(deltaVersion, interactiveControllerWrapper);
    }

    /**
     * These completion events skip the superclass and are forwarded to the receiver with the same
     * arguments.
     */
    @Override
    public void onReadyToOverwriteInstall(String apkPath) {
        iThanosTaskLifecycleCallbacksWrapper.onReadyToOverwriteInstall(apkPath);
    }

    @Override
    public void onHotUpdateInstalled() {
        iThanosTaskLifecycleCallbacksWrapper.onHotUpdateInstalled();
    }

    @Override
    public void onDownloadFinished(String patchesPath) {
        iThanosTaskLifecycleCallbacksWrapper.onDownloadFinished(patchesPath);
    }

    @Override
    public void onSynthesizeFinished(String apkPath) {
        iThanosTaskLifecycleCallbacksWrapper.onSynthesizeFinished(apkPath);
    }

    /**
     * A null wrapper is rejected with a RuntimeException rather than skipped, so a receiver that
     * does not supply a controller wrapper stops the prepare event instead of leaving the task
     * with no way to continue or cancel.
     */
    private void listenToInteractiveControllerWrapper(InteractiveControllerWrapper wrapper, InteractiveController controller) {
        if (wrapper == null) {
            throw new RuntimeException("please extends ThanosTaskLifecycleCallbacksWrapper and implements this method after invoke super call");
        }
        wrapper.setOuterOperationListener(new IOuterOperationListener() {
            @Override
            public void continueExecution(IProgressListenerWrapper listener) {
                try {
                    // A null progress listener means continuing without progress reporting.
                    // Otherwise the caller's listener is wrapped in an SDK ProgressListener.
                    if (listener == null) {
                        controller.continueExecution();
                    } else {
                        // Each SDK progress callback is passed to the caller's listener with its
                        // task ID, values and bundle unchanged.
                        controller.continueExecution(new ProgressListener() {
                            @Override
                            public void onBegin(int taskID, float timeout, Bundle bundle) {
                                listener.onBegin(taskID, timeout, bundle);
                            }

                            @Override
                            public void onProgress(int taskID, float progress, Bundle bundle) {
                                listener.onProgress(taskID, progress, bundle);
                            }

                            @Override
                            public void onEnd(int taskID, float progress, int statusCode, String extendMessage, Bundle bundle) {
                                listener.onEnd(taskID, progress, statusCode, extendMessage, bundle);
                            }
                        });
                    }
                } catch (RemoteException e) {
                    // A RemoteException from the SDK controller is printed and not rethrown, so
                    // whoever called continueExecution gets no error signal.
                    e.printStackTrace();
                }
            }

            // Upgrade info selected through this listener is not used here.
            @Override
            public void onSelectUpgradeInfo(UpgradeInfoWrapper wrapper) {
            }

            @Override
            public void cancelExecution() {
                try {
                    controller.cancelExecution();
                } catch (RemoteException e) {
                    // As with continue, a failed cancel is only printed.
                    e.printStackTrace();
                }
            }
        });
    }
}
