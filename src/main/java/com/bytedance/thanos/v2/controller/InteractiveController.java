/*
 * A parcelable controller that works in one of two modes, chosen by mRemote. Built with the no-arg
 * constructor it is local: continueExecution and cancelExecution store a result, and
 * continueExecution also a listener, under mLock, then wake every thread waiting on that lock,
 * which getLock hands out. When a local object is parcelled it writes itself as a binder, and the
 * copy CREATOR rebuilds keeps that binder's interface in mRemote, so calls on the copy forward
 * back to the original local object. Getters for local state return null or 0 on a forwarding
 * copy.
 */
package com.bytedance.thanos.v2.controller;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InteractiveController extends IThanosTaskController.Stub implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<InteractiveController> CREATOR = new Creator<InteractiveController>() {
        @Override
        public InteractiveController createFromParcel(Parcel in) {
            PatchProxyResult pathcProxyResult;
            pathcProxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "1c8fa4ab0e144e3c1b9245544c2a0c4f");
            if(pathcProxyResult != null)
            {
                 return(InteractiveController)pathcProxyResult.result;
            }
            return new InteractiveController(in);
        }

        @Override
        public InteractiveController[] newArray(int size) {
            PatchProxyResult pathcProxyResult;
            pathcProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, "8f73b7aa4876245c7e1fd070e77fa8a2");
            if(pathcProxyResult != null)
            {
                 return(InteractiveController[])pathcProxyResult.result;
            }
            return new InteractiveController[size];
        }
    };

    // 下面的字段用于本地调用
    private final Object mLock = new Object();
    private ProgressListenerWrapper mProgressListenerWrapper = null;
    /**
     * Holds one of the InteractiveResult codes, starting at RESULT_NOT_SET; it is written only on
     * the local side, while holding mLock.
     */
    private int mInteractiveResult = InteractiveResult.RESULT_NOT_SET;

    /**
     * Null on the local side and non-null on a copy read from a parcel; because it is final, an
     * instance never switches mode.
     */
    protected final IThanosTaskController mRemote;

    public InteractiveController() {
        mRemote = null;
    }

    protected InteractiveController(Parcel in) {
        // Within the same process asInterface returns the original controller object itself, and
        // across processes it returns a Proxy, so either way calls reach the instance that was
        // written.
        mRemote = IThanosTaskController.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * @return 非null 本地调用
     * null 远程调用
     */
    public Object getLock() {
        // A caller can synchronize on the returned lock and wait; continueExecution and
        // cancelExecution call notifyAll on it after setting the result. A forwarding copy returns
        // null because its state lives on the other side.
        if (mRemote == null) {
            return mLock;
        }
        return null;
    }

    /**
     * binder是否存活
     */
    public boolean isControllerAlive() {
        PatchProxyResult pathcProxyResult;
        pathcProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "da71cef07e4e5d2ac8c25b0110126507");
        if(pathcProxyResult != null)
        {
             return((Boolean)pathcProxyResult.result).booleanValue();
        }
        // A local controller always counts as alive. A remote one needs a binder that is both
        // reported alive and answers a ping; for example, once the owning process has died
        // isBinderAlive is false, and so is the result.
        return (mRemote == null
            || (mRemote.asBinder() != null
            && mRemote.asBinder().isBinderAlive()
            && mRemote.asBinder().pingBinder()));
    }

    public boolean isRemoteController() {
        return mRemote != null;
    }

    /**
     * 监听binder死亡
     */
    public void linkToRemoteDeath(IBinder.DeathRecipient recipient, int flag) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{recipient, flag}, this, changeQuickRedirect, false, "f1a0fa6c6f13c844dd29fe5a2fc6d080") != null) {
            return;
        }
        // Death notifications apply only to a forwarding copy, so on the local side this returns
        // without registering anything.
        if (!isRemoteController()) {
            return;
        }
        mRemote.asBinder().linkToDeath(recipient, flag);
    }

    /**
     * 取消监听
     */
    public void unLinkToRemoteDeath(IBinder.DeathRecipient recipient, int flag) {
        if (PatchProxy.proxy(new Object[]{recipient, flag}, this, changeQuickRedirect, false, "4aab342f242284f12608de4539060dff") != null) {
            return;
        }
        if (!isRemoteController()) {
            return;
        }
        mRemote.asBinder().unlinkToDeath(recipient, flag);
    }

    public int getInteractiveResult() {
        // Only the local side holds the result; a forwarding copy returns 0, the same value as
        // RESULT_NOT_SET.
        if (mRemote == null) {
            return mInteractiveResult;
        }
        return 0;
    }

    public ProgressListenerWrapper getProgressListenerWrapper() {
        if (mRemote == null) {
            return mProgressListenerWrapper;
        }
        return null;
    }

    public void reset() {
        // On a forwarding copy this returns at once, and nothing on the other side is cleared.
        if (mRemote != null) {
            return;
        }
        synchronized (mLock) {
            mProgressListenerWrapper = null;
            mInteractiveResult = InteractiveResult.RESULT_NOT_SET;
        }
    }

    public void continueExecution() throws RemoteException {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "f1878cb2e7e76e371a0367854ecb1aea") != null) {
            return;
        }
        // The cast selects the ProgressListener overload, which wraps null in a new
        // ProgressListenerWrapper, so the stored listener is a non-null wrapper.
        continueExecution((ProgressListener) null);
    }

    @Override
    public void continueExecution(ProgressListenerWrapper progressCallback) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{progressCallback}, this, changeQuickRedirect, false, "97a01fb6ef311f9aaac520ca748dce22") != null) {
            return;
        }
        // A forwarding copy sends the call over the binder, and the original then runs the local
        // branch below.
        if (mRemote != null) {
            mRemote.continueExecution(progressCallback);
            return;
        }

        // The listener and the result are set together under the lock before notifyAll, so a woken
        // waiter sees both.
        synchronized (mLock) {
            mProgressListenerWrapper = progressCallback;
            mInteractiveResult = InteractiveResult.RESULT_CONTINUE;
            mLock.notifyAll();
        }
    }

    public void continueExecution(ProgressListener progressCallback) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{progressCallback}, this, changeQuickRedirect, false, "d1dab2b83fb70040edfacaf99d47bd10") != null) {
            return;
        }
        continueExecution(new ProgressListenerWrapper(progressCallback));
    }

    public final void cancelExecution() throws RemoteException {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "28299444eeeb358e2d332ab317120406") != null) {
            return;
        }
        // With no reason given, -1 and null are passed as the error code and message.
        cancelExecution(-1, null);
    }

    @Override
    public void cancelExecution(int errorCode, String errorMsg) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, "1c4a4332c39c49c9b116d9fc1ab780ed") != null) {
            return;
        }
        if (mRemote != null) {
            mRemote.cancelExecution(errorCode, errorMsg);
            return;
        }
        synchronized (mLock) {
            // Locally only the result code is recorded, and waiters are woken the same way as for
            // continue.
            mInteractiveResult = InteractiveResult.RESULT_CANCEL;
            mLock.notifyAll();
        }
    }

    @Override
    public void pauseExecution() {
    }

    @Override
    public void selectUpgradeInfo(UpgradeInfo selectedInfo) throws RemoteException {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, "0122d8a54f37951ee55ea674945cd15a") != null) {
            return;
        }
        // Writes this object as a binder rather than its fields, so the receiver's CREATOR gets a
        // handle to this instance and no local state is copied.
        dest.writeStrongBinder(this);
    }

    public static final class InteractiveResult {
        /**
         * Values of mInteractiveResult; RESULT_NOT_SET is both the starting value and the value
         * that reset restores.
         */
        public static final int RESULT_NOT_SET = 0;
        public static final int RESULT_CONTINUE = 1;
        public static final int RESULT_CANCEL = 2;
    }
}
