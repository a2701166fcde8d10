/*
 * Wraps another download progress listener and moves each callback onto the main thread. Each
 * override first runs the inherited behaviour on the caller's thread. It then hands
 * `ReactHostDelegate.runOnMainThread` a `Runnable` that forwards the same arguments to the wrapped
 * listener. The two steps run in that order, so base-class work is done before the delegate is
 * even scheduled. The delegate may run after the caller has returned. Each posted `Runnable` has
 * its own hot-patch hook, separate from the one on the enclosing method.
 */
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.ReactHostDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainThreadListener extends DownloadProgressListener {

    // Robust hot-patch hook; a non-null proxy result means a patch handled the call
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in the constructor and never null after it, so the posted runnables can call it
     * without checking.
     */
    private DownloadProgressListener delegate;

    public MainThreadListener(DownloadProgressListener listener) {
        // Rejecting null here makes construction fail at once, instead of a later
        // `NullPointerException` on the main thread far from the caller.
        Objects.requireNonNull(listener, "listener == null");
        this.delegate = listener;
    }

    @Override
    public void onCheckServerVersionSuccess(final Map<String, List<Pair<String, Long>>> localPackages,
                                            final Map<String, List<UpdatePackage>> updatePackages) {
        if (PatchProxy.proxy(new Object[]{localPackages, updatePackages}, this, changeQuickRedirect, false, "9644e2375a8ae25ebb6c2eb4f567a02b") != null) {
            return;
        }
        // Inherited handling runs synchronously on the calling thread, before the forward to the
        // delegate is queued.
        super.onCheckServerVersionSuccess(localPackages, updatePackages);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            // A separate patch hook for the body that runs on the main thread. It lets that body
            // be replaced on its own, apart from the outer method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7e6d60537f995e96c3fe30ba46bfd513") != null) {
                    return;
                }
                // This runs on the main thread, not on the thread that reported the version check.
                delegate.onCheckServerVersionSuccess(localPackages, updatePackages);
            }
        });

    }

    @Override
    public void onCheckServerVersionFail(final Map<String, List<Pair<String, Long>>> localPackages,
                                         final Throwable e) {
        if (PatchProxy.proxy(new Object[]{localPackages, e}, this, changeQuickRedirect, false, "2347a6ae53920e9a4b18b6fa588739c9") != null) {
            return;
        }
        // Same two steps as the success path: base class now, delegate later on the main thread
        // with the same throwable.
        super.onCheckServerVersionFail(localPackages, e);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8c4918d5e4301db804a7abe69870e906") != null) {
                    return;
                }
                delegate.onCheckServerVersionFail(localPackages, e);
            }
        });
    }

    @Override
    public void onActivateSuccess(final UpdatePackage updatePackage) {
        if (PatchProxy.proxy(new Object[]{updatePackage}, this, changeQuickRedirect, false, "e0161033caf70536b61850b35619b1b1") != null) {
            return;
        }
        // The update package reference is captured and handed over as is. The delegate sees its
        // state at the time the runnable runs.
        super.onActivateSuccess(updatePackage);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8351fe9bb5043cc7e5b2283d2f40fe52") != null) {
                    return;
                }
                delegate.onActivateSuccess(updatePackage);
            }
        });
    }

    @Override
    public void onActivateFail(final UpdatePackage updatePackage, final Throwable e) {
        if (PatchProxy.proxy(new Object[]{updatePackage, e}, this, changeQuickRedirect, false, "da8366ba8b8b97d6bf7918cc521b7984") != null) {
            return;
        }
        // Inherited failure handling first, then the failure is forwarded asynchronously with the
        // original throwable.
        super.onActivateFail(updatePackage, e);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a049c27acbab2ed6e2e61583c254d7f") != null) {
                    return;
                }
                delegate.onActivateFail(updatePackage, e);
            }
        });
    }

    @Override
    public void onDownloadSuccess(final UpdatePackage updatePackage) {
        if (PatchProxy.proxy(new Object[]{updatePackage}, this, changeQuickRedirect, false, "8759dea4f2f383b3d8c3a8224b27a99c") != null) {
            return;
        }
        // Download success is relayed in the same way: base call, then the delegate on the main
        // thread.
        super.onDownloadSuccess(updatePackage);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "75afa97571472e37b96eb113deb59112") != null) {
                    return;
                }
                delegate.onDownloadSuccess(updatePackage);
            }
        });
    }

    @Override
    public void onDownloadFail(final UpdatePackage updatePackage, final Throwable e) {
        if (PatchProxy.proxy(new Object[]{updatePackage, e}, this, changeQuickRedirect, false, "72382bc6d66c5c11e1716eae75271f50") != null) {
            return;
        }
        // The delegate gets the same exception object the caller passed in. Nothing is wrapped or
        // logged here.
        super.onDownloadFail(updatePackage, e);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1f632c99e9924487ac14355ef01e1bf4") != null) {
                    return;
                }
                delegate.onDownloadFail(updatePackage, e);
            }
        });
    }

    @Override
    public void onUpdateStart(final UpdatePackage updatePackage) {
        if (PatchProxy.proxy(new Object[]{updatePackage}, this, changeQuickRedirect, false, "a4c31f38909549893174ba7bb4ed8450") != null) {
            return;
        }
        // Start notification follows the same order. Because it is queued, it may reach the
        // delegate after the caller has moved on.
        super.onUpdateStart(updatePackage);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c04632d296111ef11fcab9d26beb0731") != null) {
                    return;
                }
                delegate.onUpdateStart(updatePackage);
            }
        });
    }

    @Override
    public void onUpdating(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "6308d7ea9c0e5dbe2eab9805bb61616a") != null) {
            return;
        }
        // Each progress message becomes its own posted runnable, so frequent updates each queue
        // separate work on the main thread.
        super.onUpdating(msg);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc17320086c0f3cc1e465d39e2c0ccc7") != null) {
                    return;
                }
                delegate.onUpdating(msg);
            }
        });

    }

    @Override
    public void onUpdateSuccess(final String msg, final long eventValue) {
        // The primitive `long` is boxed so it can go into the `Object[]` argument array of the
        // proxy call.
        if (PatchProxy.proxy(new Object[]{msg, new Long(eventValue)}, this, changeQuickRedirect, false, "4db8b705b716d5e5bd1da4ebe42bbab9") != null) {
            return;
        }
        super.onUpdateSuccess(msg, eventValue);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "12fb7edd1c62191ab91e05e7b6a07a53") != null) {
                    return;
                }
                // The captured `long` value is passed straight through to the delegate on the main
                // thread.
                delegate.onUpdateSuccess(msg, eventValue);
            }
        });
    }

    @Override
    public void onUpdateFailed(final String msg, final Throwable e) {
        if (PatchProxy.proxy(new Object[]{msg, e}, this, changeQuickRedirect, false, "ba5446012e98c44604b4451cba829519") != null) {
            return;
        }
        // Failure messages are forwarded with their throwable, after the inherited handling has
        // finished.
        super.onUpdateFailed(msg, e);
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "39c3b5e96a17dda65028f76e6da1ebd0") != null) {
                    return;
                }
                delegate.onUpdateFailed(msg, e);
            }
        });
    }

    @Override
    public void onUpdateFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "30d99cab50129cdd2a01eb74b4f7f45c") != null) {
            return;
        }
        // Finish is posted like every other callback. It reaches the delegate in whatever order
        // the main thread runs the queued runnables.
        super.onUpdateFinish();
        ReactHostDelegate.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a5a08f302712b4c64bc78bed7e1b7e1a") != null) {
                    return;
                }
                delegate.onUpdateFinish();
            }
        });
    }

}
