/*
 * Connects the Thanos task lifecycle to an IThanosTaskLifecycleCallbacksWrapperV3 supplied at
 * construction, forwarding each event to it. For the download, synthesize and hot-update-install
 * steps, the wrapper's boolean answer decides whether the InteractiveController continues or
 * cancels. On continue, an anonymous ProgressListener relays begin, progress and end as
 * onControlProcessResult calls with phase codes 0, 1 and 2. Every overridden method first offers
 * the call to PatchProxy, and a non-null result skips the whole body. A stop whose info is 8196
 * resets the Thanos cache directory before the wrapper is told.
 */
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OuterThanosTaskLifecycleCallbacksV3 extends ThanosTaskLifecycleCallbacks {
    /**
     * Passed to every PatchProxy.proxy call made by the outer class's own methods; this class
     * never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives every forwarded event and is set only by the constructor; no method checks it for
     * null, so a null wrapper throws NullPointerException on the first callback that reaches it.
     */
    private IThanosTaskLifecycleCallbacksWrapperV3 iThanosTaskLifecycleCallbacksWrapperV3;

    public OuterThanosTaskLifecycleCallbacksV3(IThanosTaskLifecycleCallbacksWrapperV3 iThanosTaskLifecycleCallbacksWrapperV3) {
        this.iThanosTaskLifecycleCallbacksWrapperV3 = iThanosTaskLifecycleCallbacksWrapperV3;
    }

    @Override
    public void onTaskStart() {
        // A non-null proxy result means the call was redirected, so neither the base class nor the
        // wrapper sees this start.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6fbf902cc86138fbbf2476133f728e94") != null) {
            return;
        }
        // The base class handles the start before the wrapper is notified.
        super.onTaskStart();
        iThanosTaskLifecycleCallbacksWrapperV3.onTaskStart();
    }

    @Override
    public void onTaskStop(int stopInfo, String stopMessage, int errorCode, String errorMessage) {
        // The int arguments are boxed into the Object array that the proxy receives.
        if (PatchProxy.proxy(new Object[]{new Integer(stopInfo), stopMessage, new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, "2e2ae0639379ea6f68adb1f7c69cad56") != null) {
            return;
        }
        super.onTaskStop(stopInfo, stopMessage, errorCode, errorMessage);
        // Only stop info 8196 clears the cache directory; every other value leaves it as it is,
        // and the reset finishes before the wrapper's onTaskStop runs.
        if (stopInfo == 8196) {
            ThanosCommonApi.resetThanosCacheDir();
        }
        iThanosTaskLifecycleCallbacksWrapperV3.onTaskStop(stopInfo, stopMessage, errorCode,errorMessage);
    }

    @Override
    public void onPrepareToDownload(boolean isForceDownWhenNonWifi, long totalSize, final InteractiveController interactiveController) {
        // The boolean reaches the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isForceDownWhenNonWifi ? (byte) 1 : (byte) 0), new Long(totalSize), interactiveController}, this, changeQuickRedirect, false, "34e8bca56adf3add0766448c50d90c40") != null) {
            return;
        }
        // Exactly one of continueExecution or cancelExecution is called: the wrapper's true
        // continues with a progress listener, false cancels.
        if (iThanosTaskLifecycleCallbacksWrapperV3.onPrepareToDownload(isForceDownWhenNonWifi, totalSize)) {
            try {
                // The listener maps each phase to the first argument of onControlProcessResult: 0
                // for begin, 1 for progress, 2 for end.
                interactiveController.continueExecution(new ProgressListener() {
                    // Each anonymous listener has its own static redirect field, separate from the
                    // outer class's field.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBegin(int operationType, float operationProgress, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), bundle}, this, changeQuickRedirect, false, "fe88b53fd9d6a916aee21ce6a47460d8") != null) {
                            return;
                        }
                        // Begin has no result yet, so it reports result code 0 and an empty
                        // message.
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                0,
                                operationType,
                                operationProgress,
                                0,
                                "",
                                bundle);
                    }

                    @Override
                    public void onProgress(int operationType, float operationProgress, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), bundle}, this, changeQuickRedirect, false, "6c2dd5d32ba3a8c63c39fc705a9b5fb0") != null) {
                            return;
                        }
                        // Progress reports result code 0 and uses the bundle's string form as the
                        // message.
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                1,
                                operationType,
                                operationProgress,
                                0,
                                bundle.toString(),
                                bundle);
                    }

                    @Override
                    public void onEnd(int operationType, float operationProgress, int resultCode, String message, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), new Integer(resultCode), message, bundle}, this, changeQuickRedirect, false, "25d07298405d8e65a731d9661787c774") != null) {
                            return;
                        }
                        // Only the end phase passes the real result code and message through.
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                2,
                                operationType,
                                operationProgress,
                                resultCode,
                                message,
                                bundle);
                    }
                });
            } catch (RemoteException e) {
                // A RemoteException from continueExecution is printed and dropped; the wrapper is
                // not told and no cancel is attempted.
                e.printStackTrace();
            }
        } else {
            try {
                // Reached when the wrapper declines the download, e.g. it returned false for a
                // large totalSize off Wi-Fi.
                interactiveController.cancelExecution();
            } catch (RemoteException e) {
                // A failed cancel is also printed and dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepareToSynthesize(final InteractiveController interactiveController) {
        if (PatchProxy.proxy(new Object[]{interactiveController}, this, changeQuickRedirect, false, "252dfc01c10eec2ac11ba5395ea0a7b1") != null) {
            return;
        }
        // The wrapper's decision here takes no arguments, unlike the download and install steps.
        if (iThanosTaskLifecycleCallbacksWrapperV3.onPrepareToSynthesize()) {
            try {
                // Same three-phase mapping as the download listener.
                interactiveController.continueExecution(new ProgressListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBegin(int operationType, float operationProgress, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), bundle}, this, changeQuickRedirect, false, "1f90a26f9d41a037ee3a3e90ea2ed78c") != null) {
                            return;
                        }
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                0,
                                operationType,
                                operationProgress,
                                0,
                                "",
                                bundle);
                    }

                    @Override
                    public void onProgress(int operationType, float operationProgress, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), bundle}, this, changeQuickRedirect, false, "278d2885198e8bb2f6282a32834bc93a") != null) {
                            return;
                        }
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                1,
                                operationType,
                                operationProgress,
                                0,
                                bundle.toString(),
                                bundle);
                    }

                    @Override
                    public void onEnd(int operationType, float operationProgress, int resultCode, String message, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), new Integer(resultCode), message, bundle}, this, changeQuickRedirect, false, "bd19420a2197de7a6763bc1e47979ab2") != null) {
                            return;
                        }
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                2,
                                operationType,
                                operationProgress,
                                resultCode,
                                message,
                                bundle);
                    }
                });
            } catch (RemoteException e) {
                // The failure is swallowed, so the wrapper gets no callback for it.
                e.printStackTrace();
            }
        } else {
            try {
                interactiveController.cancelExecution();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepareToHotUpdateInstall(int updateType, final InteractiveController interactiveController) {
        if (PatchProxy.proxy(new Object[]{new Integer(updateType), interactiveController}, this, changeQuickRedirect, false, "c1d21ae86c1da526f6f99a307ff02293") != null) {
            return;
        }
        // updateType is given only to the wrapper's decision, not to the controller.
        if (iThanosTaskLifecycleCallbacksWrapperV3.onPrepareToHotUpdateInstall(updateType)
        ) {
            try {
                // Same three-phase mapping as the download and synthesize listeners.
                interactiveController.continueExecution(new ProgressListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBegin(int operationType, float operationProgress, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), bundle}, this, changeQuickRedirect, false, "f8e77ece304356d24222a8d3c025b303") != null) {
                            return;
                        }
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                0,
                                operationType,
                                operationProgress,
                                0,
                                "",
                                bundle);
                    }

                    @Override
                    public void onProgress(int operationType, float operationProgress, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), bundle}, this, changeQuickRedirect, false, "d840cdab24f744af1583fae306ff0291") != null) {
                            return;
                        }
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                1,
                                operationType,
                                operationProgress,
                                0,
                                bundle.toString(),
                                bundle);
                    }

                    @Override
                    public void onEnd(int operationType, float operationProgress, int resultCode, String message, Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{new Integer(operationType), new Float(operationProgress), new Integer(resultCode), message, bundle}, this, changeQuickRedirect, false, "74ef5ac8a17e983e61ccff9ae7015dc8") != null) {
                            return;
                        }
                        iThanosTaskLifecycleCallbacksWrapperV3.onControlProcessResult(
                                2,
                                operationType,
                                operationProgress,
                                resultCode,
                                message,
                                bundle);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // 取消任务
            try {
                // Cancels the install when the wrapper returns false.
                interactiveController.cancelExecution();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReadyToOverwriteInstall(String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "19d3019b0b3ce80790a92ffa88d60ee4") != null) {
            return;
        }
        // Unlike onTaskStart and onTaskStop, this method and the remaining three forward without
        // calling the base class.
        iThanosTaskLifecycleCallbacksWrapperV3.onReadyToOverwriteInstall(apkPath);
    }

    @Override
    public void onHotUpdateInstalled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "79fdf8b7df5b3443a68b2f611f4ab99b") != null) {
            return;
        }
        // Passed straight to the wrapper once the proxy declines the call.
        iThanosTaskLifecycleCallbacksWrapperV3.onHotUpdateInstalled();
    }

    @Override
    public void onDownloadFinished(String patchPath) {
        if (PatchProxy.proxy(new Object[]{patchPath}, this, changeQuickRedirect, false, "1bbe284011f0d12d105386cce13d0731") != null) {
            return;
        }
        // The downloaded patch path reaches the wrapper unchanged.
        iThanosTaskLifecycleCallbacksWrapperV3.onDownloadFinished(patchPath);
    }

    @Override
    public void onSynthesizeFinished(String patchPath) {
        if (PatchProxy.proxy(new Object[]{patchPath}, this, changeQuickRedirect, false, "079dcbfde05cd491a9df35ce6881ceb2") != null) {
            return;
        }
        // The synthesized patch path reaches the wrapper unchanged.
        iThanosTaskLifecycleCallbacksWrapperV3.onSynthesizeFinished(patchPath);
    }
}
