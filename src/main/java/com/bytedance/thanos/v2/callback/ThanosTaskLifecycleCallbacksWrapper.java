/*
 * Wraps a task lifecycle callback so that each event reaches it either on this process's main
 * thread or, across a binder, from another process. A wrapper built from a callback posts each
 * event to the main looper. A wrapper rebuilt from a Parcel holds the binder written by
 * writeToParcel and forwards each event through it. The prepare and select events pass a
 * controller, and in most branches block the calling thread on the controller's lock until it
 * holds a nonzero result. Wrappers built from a callback stay in a static set until onTaskStop
 * takes the local path.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.bytedance.thanos.common.util.StorageUtils2;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks.DetailCode;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks.EndCode;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.controller.SelectPackageController;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;

import java.util.HashSet;
import java.util.Set;

/**
 * 本类用于封装外部传入的生命周期回调
 * 1, 它是IThanosTaskLifecycleCallbacks的子类, 注意在当前进程内使用这个类时应该
 *    使用构造函数 #ThanosTaskLifecycleCallbacksWrapper(ThanosTaskLifecycleCallbacks)
 * 2, 它是Parcelable的子类, 注意在写到Parcel中时不会处理mBaseCallback
 */
public final class ThanosTaskLifecycleCallbacksWrapper extends IThanosTaskLifecycleCallbacks.Stub implements Parcelable {
    /**
     * Every locally delivered event runs on the main thread through this handler, in the order it
     * was posted.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * A wrapper made by this creator has no base callback and talks only through the binder read
     * from the parcel.
     */
    public static final Creator<ThanosTaskLifecycleCallbacksWrapper> CREATOR = new Creator<ThanosTaskLifecycleCallbacksWrapper>() {
        @Override
        public ThanosTaskLifecycleCallbacksWrapper createFromParcel(Parcel in) {
            return new ThanosTaskLifecycleCallbacksWrapper(in);
        }

        @Override
        public ThanosTaskLifecycleCallbacksWrapper[] newArray(int size) {
            return new ThanosTaskLifecycleCallbacksWrapper[size];
        }
    };

    /**
     * Keeps every wrapper built from a callback reachable from construction until its onTaskStop
     * takes the local path; guarded by synchronizing on the set itself. Wrappers rebuilt from a
     * Parcel are never added.
     */
    private static final Set<ThanosTaskLifecycleCallbacksWrapper> sWrapperSet = new HashSet<>();

    /**
     * Set only by the public constructors; null in a wrapper rebuilt from a Parcel.
     */
    private final ThanosTaskLifecycleCallbacks mBaseCallback;
    /**
     * Null in wrappers built from a callback, so they always take the local branches; set only
     * when rebuilt from a Parcel.
     */
    private final IThanosTaskLifecycleCallbacks mRemote;
    /**
     * When true, events go to the base callback and the blocking events also wait. When false with
     * no remote, events go to the base callback without waiting.
     */
    private final boolean mOnlyUseInCurProcess;

    /**
     * Defaults to the blocking mode, so the prepare and select events wait for the controller's
     * result.
     */
    public ThanosTaskLifecycleCallbacksWrapper(ThanosTaskLifecycleCallbacks baseCallback) {
        this(baseCallback, true);
    }

    public ThanosTaskLifecycleCallbacksWrapper(ThanosTaskLifecycleCallbacks baseCallback, boolean onlyUseInCurProcess) {
        mOnlyUseInCurProcess = onlyUseInCurProcess;
        mBaseCallback = baseCallback;
        mRemote = null;
        // Registered under the set's lock because wrappers may be built and stopped on different
        // threads.
        synchronized (sWrapperSet) {
            sWrapperSet.add(this);
        }
    }

    /**
     * asInterface returns the local object when the binder lives in this process, otherwise a
     * proxy, so events reach the wrapper that wrote itself.
     */
    protected ThanosTaskLifecycleCallbacksWrapper(Parcel in) {
        mBaseCallback = null;
        mOnlyUseInCurProcess = false;
        mRemote = IThanosTaskLifecycleCallbacks.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public void onTaskStart() {
        // Non-blocking events all follow this rule: post to the base callback locally, otherwise
        // forward through the binder and only print a RemoteException.
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onTaskStart();
                }
            });
        } else {
            try {
                mRemote.onTaskStart();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskStartInHunter(final InteractiveController controller) {
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onTaskStartInHunter(controller);
                }
            });
        } else {
            try {
                mRemote.onTaskStartInHunter(controller);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTaskStop(final int code, final String message, final int detailCode, final String detailMessage) {
        // For these failure codes, a low storage state replaces the detail code
        int newdetailCode = -1;
        if((code == EndCode.PATCH_FAILED || code == EndCode.HOT_UPDATE_FAILED ||
                code == EndCode.READY_FAILED || code == EndCode.MIGRATE_CHANNEL_INFO_FAILED ||
                code == EndCode.READY_TO_OVERWRITE_INSTALL_EFFECTIVE_IMMEDIATELY || code == EndCode.READY_TO_OVERWRITE_INSTALL_EFFECTIVE_LATER ||
                code == EndCode.HOT_UPDATE_WILL_TAKE_EFFECT_AFTER_RESTART || code == EndCode.HOT_UPDATE_INSTALLED_AND_EFFECTIVE_LATER) && StorageUtils2.isLowStorage()){
            if (code == EndCode.PATCH_FAILED){
                newdetailCode = 50331650;
            } else if (code == EndCode.HOT_UPDATE_FAILED) {
                newdetailCode = 67158871;
            } else {
                newdetailCode = DetailCode.LowMemFailed.LOW_MEM_CODE;
            }
        }
        if (mOnlyUseInCurProcess || mRemote == null) {
            // The set is cleared on the calling thread before the post, so this wrapper leaves the
            // static set even before its callback has run.
            synchronized (sWrapperSet) {
                sWrapperSet.remove(this);
            }
            // A final copy is needed because the anonymous Runnable can only capture effectively
            // final locals.
            final int finalNewdetailCode = newdetailCode;
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onTaskStop(code, message,
                            finalNewdetailCode == -1 ? detailCode : finalNewdetailCode,
                            detailMessage);
                }
            });
        } else {
            try {
                // The original detailCode is sent. The binder behind mRemote is a wrapper that
                // wrote itself in writeToParcel, so the call lands on that wrapper's local path,
                // which applies the low-storage override in its own process.
                mRemote.onTaskStop(code, message, detailCode, detailMessage);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepareToUploadEntryInfo(final InteractiveController controller) {
        // Precondition: this branch must not run on the main thread, since the posted callback
        // could then never run while this thread waits.
        if (mOnlyUseInCurProcess) {
            // The post happens while the lock is held. A main-thread callback that sets the result
            // under the same lock can only do so after waitControllerResultLocked has reset the
            // controller and released the lock in wait.
            synchronized (controller.getLock()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseCallback.onPrepareToUploadEntryInfo(controller);
                    }
                });
                waitControllerResultLocked(controller);
            }
        } else if (mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onPrepareToUploadEntryInfo(controller);
                }
            });
        } else {
            // The lock is held across the binder call and the wait. A result set under this lock
            // in reply therefore cannot land before the reset.
            synchronized (controller.getLock()) {
                try {
                    mRemote.onPrepareToUploadEntryInfo(controller);
                    // If the remote call throws, the wait is skipped and the method returns
                    // without a result.
                    waitControllerResultLocked(controller);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUploadEntryInfoFinished(final boolean isSuccess) {
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onUploadEntryInfoFinished(isSuccess);
                }
            });
        } else {
            try {
                mRemote.onUploadEntryInfoFinished(isSuccess);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSelectUpgrade(final boolean isCustomRule, final UpgradeInfoListCarrier upgradeInfoListCarrier, final SelectPackageController controller) {
        // Same blocking pattern as onPrepareToUploadEntryInfo. The select controller is passed to
        // waitControllerResultLocked, so it is an InteractiveController.
        if (mOnlyUseInCurProcess) {
            synchronized (controller.getLock()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseCallback.onSelectUpgrade(isCustomRule, upgradeInfoListCarrier, controller);
                    }
                });
                waitControllerResultLocked(controller);
            }
        } else if (mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onSelectUpgrade(isCustomRule, upgradeInfoListCarrier, controller);
                }
            });
        } else {
            // Both the remote call and the wait happen under the controller's lock, as in the
            // other blocking events.
            synchronized (controller.getLock()) {
                try {
                    mRemote.onSelectUpgrade(isCustomRule, upgradeInfoListCarrier, controller);
                    waitControllerResultLocked(controller);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPrepareToDownload(final boolean isWifi, final long downloadLengthInBytes, final InteractiveController controller) {
        // Same blocking pattern. The caller of onPrepareToDownload stays blocked until the
        // controller reports a nonzero result, whatever that result is.
        if (mOnlyUseInCurProcess) {
            synchronized (controller.getLock()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseCallback.onPrepareToDownload(isWifi, downloadLengthInBytes, controller);
                    }
                });
                waitControllerResultLocked(controller);
            }
        } else if (mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onPrepareToDownload(isWifi, downloadLengthInBytes, controller);
                }
            });
        } else {
            // A RemoteException here skips the wait, so the caller goes on without a controller
            // result.
            synchronized (controller.getLock()) {
                try {
                    mRemote.onPrepareToDownload(isWifi, downloadLengthInBytes, controller);
                    waitControllerResultLocked(controller);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDownloadFinished(final String downloadedFilePath) {
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onDownloadFinished(downloadedFilePath);
                }
            });
        } else {
            try {
                mRemote.onDownloadFinished(downloadedFilePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepareToSynthesize(final InteractiveController controller) {
        // Same blocking pattern as the other prepare events, with the caller held until the
        // controller has a result.
        if (mOnlyUseInCurProcess) {
            synchronized (controller.getLock()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseCallback.onPrepareToSynthesize(controller);
                    }
                });
                waitControllerResultLocked(controller);
            }
        } else if (mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onPrepareToSynthesize(controller);
                }
            });
        } else {
            // Remote delivery, then a wait under the same lock.
            synchronized (controller.getLock()) {
                try {
                    mRemote.onPrepareToSynthesize(controller);
                    waitControllerResultLocked(controller);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSynthesizeFinished(final String newApkPath) {
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onSynthesizeFinished(newApkPath);
                }
            });
        } else {
            try {
                mRemote.onSynthesizeFinished(newApkPath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReadyToOverwriteInstall(final String apkPath) {
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onReadyToOverwriteInstall(apkPath);
                }
            });
        } else {
            try {
                mRemote.onReadyToOverwriteInstall(apkPath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepareToHotUpdateInstall(final int newApkVersionCode, final InteractiveController controller) {
        // Same blocking pattern, with newApkVersionCode passed through unchanged in both the local
        // and remote branches.
        if (mOnlyUseInCurProcess) {
            synchronized (controller.getLock()) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseCallback.onPrepareToHotUpdateInstall(newApkVersionCode, controller);
                    }
                });
                waitControllerResultLocked(controller);
            }
        } else if (mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onPrepareToHotUpdateInstall(newApkVersionCode, controller);
                }
            });
        } else {
            synchronized (controller.getLock()) {
                try {
                    mRemote.onPrepareToHotUpdateInstall(newApkVersionCode, controller);
                    waitControllerResultLocked(controller);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onHotUpdateInstalled() {
        if (mOnlyUseInCurProcess || mRemote == null) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    mBaseCallback.onHotUpdateInstalled();
                }
            });
        } else {
            try {
                mRemote.onHotUpdateInstalled();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called with controller.getLock() held, since Object.wait requires owning the
     * monitor. Returns only once getInteractiveResult is nonzero.
     */
    private void waitControllerResultLocked(InteractiveController controller) {
        // Reset runs while the lock is still held, before any callback that takes the same lock
        // can set a result.
        controller.reset();
        // Block until the controller has been given a result
        while (controller.getInteractiveResult() == 0) {
            try {
                // wait releases the lock so other threads can set the result. The loop re-checks
                // after every wakeup, spurious ones included. An interrupt is only printed and the
                // wait continues, so interrupting does not end it.
                controller.getLock().wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the wrapper itself as a binder and does not write mBaseCallback. The reader gets
        // this object, or a proxy to it, and its events come back here.
        dest.writeStrongBinder(this);
    }
}
