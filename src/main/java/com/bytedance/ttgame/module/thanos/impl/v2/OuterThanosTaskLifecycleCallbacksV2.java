/*
 * Does the same SDK-to-wrapper adaptation as OuterThanosTaskLifecycleCallbacks, but for
 * ThanosTaskLifecycleCallbacksWrapperV2 and InteractiveControllerWrapperV2. Continuing here takes
 * no progress listener. Instead, every begin, progress and end report from the SDK is passed to
 * the receiver's single onControlProcessResult method, tagged with a phase code. Cancelling and
 * the 8196 cache reset behave as in the first version. The receiver must supply a non-null
 * controller wrapper for the prepare events.
 */
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.ttgame.module.thanos.api.v2.IOuterOperationListenerV2;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

/**
 * 外部封装的Thanos Callback
 */
public class OuterThanosTaskLifecycleCallbacksV2 extends ThanosTaskLifecycleCallbacks {
    /**
     * Receives all forwarded events and the merged progress reports. It is not checked for null at
     * construction.
     */
    private ThanosTaskLifecycleCallbacksWrapperV2 iThanosTaskLifecycleCallbacksWrapperV2;

    public OuterThanosTaskLifecycleCallbacksV2(ThanosTaskLifecycleCallbacksWrapperV2 wrapperV2) {
        this.iThanosTaskLifecycleCallbacksWrapperV2 = wrapperV2;
    }

    @Override
    public void onTaskStart() {
        super.onTaskStart();
        iThanosTaskLifecycleCallbacksWrapperV2.onTaskStart();
    }

    @Override
    public void onTaskStop(int status, String statusMessage, int errorCodes, String errorMessage) {
        super.onTaskStop(status, statusMessage, errorCodes, errorMessage);
        //状态码为8196时清除Thanos缓存目录
        if (status == 8196) {
            ThanosCommonApi.resetThanosCacheDir();
        }
        // The receiver is told of the stop only after the superclass call and any cache reset have
        // run.
        iThanosTaskLifecycleCallbacksWrapperV2.onTaskStop(status, statusMessage, errorCodes, errorMessage);
    }

    @Override
    public void onPrepareToDownload(boolean isIncremental, long downloadSize, InteractiveController controller) {
        // 封装
        InteractiveControllerWrapperV2 controllerWrapperV2 = iThanosTaskLifecycleCallbacksWrapperV2.getInteractiveControllerWrapperV2();
        // The listener is attached before forwarding, so control calls made inside the receiver's
        // handler reach this event's SDK controller.
        listenToInteractiveControllerWrapperV2(controllerWrapperV2, controller);

        iThanosTaskLifecycleCallbacksWrapperV2.onPrepareToDownload(isIncremental, downloadSize, controllerWrapperV2);
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        // 封装
        InteractiveControllerWrapperV2 controllerWrapperV2 = iThanosTaskLifecycleCallbacksWrapperV2.getInteractiveControllerWrapperV2();
        listenToInteractiveControllerWrapperV2(controllerWrapperV2, controller);
        iThanosTaskLifecycleCallbacksWrapperV2.onPrepareToSynthesize(controllerWrapperV2);
    }

    @Override
    public void onPrepareToHotUpdateInstall(int deltaVersion, InteractiveController controller) {
        // 封装
        InteractiveControllerWrapperV2 controllerWrapperV2 = iThanosTaskLifecycleCallbacksWrapperV2.getInteractiveControllerWrapperV2();
        listenToInteractiveControllerWrapperV2(controllerWrapperV2, controller);
        iThanosTaskLifecycleCallbacksWrapperV2.onPrepareToHotUpdateInstall(deltaVersion, controllerWrapperV2);
    }

    /**
     * These events skip the superclass and are forwarded as they are.
     */
    @Override
    public void onReadyToOverwriteInstall(String apkPath) {
        iThanosTaskLifecycleCallbacksWrapperV2.onReadyToOverwriteInstall(apkPath);
    }

    @Override
    public void onHotUpdateInstalled() {
        iThanosTaskLifecycleCallbacksWrapperV2.onHotUpdateInstalled();
    }

    @Override
    public void onDownloadFinished(String patchesPath) {
        iThanosTaskLifecycleCallbacksWrapperV2.onDownloadFinished(patchesPath);
    }

    @Override
    public void onSynthesizeFinished(String apkPath) {
        iThanosTaskLifecycleCallbacksWrapperV2.onSynthesizeFinished(apkPath);
    }

    /**
     * Throws when the receiver supplies no controller wrapper, so a prepare event never goes ahead
     * without a route back to the SDK controller.
     */
    private void listenToInteractiveControllerWrapperV2(InteractiveControllerWrapperV2 wrapperV2, InteractiveController controller) {
        if (wrapperV2 == null) {
            throw new RuntimeException("please extends ThanosTaskLifecycleCallbacksWrapper and implements this method after invoke super call");
        }
        wrapperV2.setOuterOperationListenerV2(new IOuterOperationListenerV2() {
            @Override
            public void continueExecution() {
                try {
                    // A ProgressListener is always passed, so progress reports always flow to
                    // onControlProcessResult. The argument order is phase, processAction,
                    // progress, status code, message, bundle.
                    controller.continueExecution(new ProgressListener() {
                        // The begin report has no status code or message of its own, so it sends 0
                        // and an empty string.
                        @Override
                        public void onBegin(int processAction, float currentProgress, Bundle pData) {
                            // 0: begin
                            iThanosTaskLifecycleCallbacksWrapperV2.onControlProcessResult(
                                    0,
                                    processAction, currentProgress, 0, "", pData
                            );
                        }

                        // Here the message is the bundle's text form. For example, onProgress(3,
                        // 0.5f, b) becomes onControlProcessResult(1, 3, 0.5f, 0, b.toString(), b).
                        @Override
                        public void onProgress(int processAction, float currentProgress, Bundle pData) {
                            // 1: progress
                            iThanosTaskLifecycleCallbacksWrapperV2.onControlProcessResult(
                                    1,
                                    processAction, currentProgress, 0, pData.toString(), pData
                            );
                        }

                        // Only the end report carries the SDK's own status code and message, so a
                        // result is read from here.
                        @Override
                        public void onEnd(int processAction, float currentProgress, int statusCode, String statusMsg, Bundle pData) {
                            // 2: end
                            iThanosTaskLifecycleCallbacksWrapperV2.onControlProcessResult(
                                    2,
                                    processAction, currentProgress, statusCode, statusMsg, pData
                            );
                        }
                    });
                } catch (RemoteException e) {
                    // A RemoteException is printed and swallowed, so the receiver gets neither an
                    // error nor any progress reports for this attempt.
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelExecution() {
                try {
                    controller.cancelExecution();
                } catch (RemoteException e) {
                    // A failed cancel is likewise only printed.
                    e.printStackTrace();
                }
            }

            // Upgrade info passed to this listener is ignored.
            @Override
            public void onSelectUpgradeInfo(UpgradeInfoWrapper wrapper) {
            }
        });
    }
}
