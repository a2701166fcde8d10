/*
 * Registers or unregisters a single progress listener, either locally or across a binder. An
 * instance built from an ISingleProgressListenerRegister keeps it in mRegister and posts each call
 * to the main thread. writeToParcel sends the instance itself as a binder, and on the receiving
 * side CREATOR rebuilds it with only mRemote set, so calls made there go straight back across that
 * binder. Each constructor sets one field and nulls the other.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.bytedance.thanos.common.util.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ProgressListenerRegisterWrapper extends ISingleProgressListenerRegister.Stub implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory that Parcelable requires. createFromParcel builds the receiving-side instance
     * through the protected constructor.
     */
    public static final Creator<ProgressListenerRegisterWrapper> CREATOR = new Creator<ProgressListenerRegisterWrapper>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ProgressListenerRegisterWrapper createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "9559b2290dfaab58ffa32552de874735");
            if (proxy != null) {
                return (ProgressListenerRegisterWrapper) proxy.result;
            }
            return new ProgressListenerRegisterWrapper(in);
        }

        @Override
        public ProgressListenerRegisterWrapper[] newArray(int size) {
            return new ProgressListenerRegisterWrapper[size];
        }
    };

    /**
     * Local target, set only by the public constructor.
     */
    private final ISingleProgressListenerRegister mRegister;
    /**
     * Interface read from a parcel. A non-null value is what selects the direct remote call in
     * both register methods.
     */
    private final ISingleProgressListenerRegister mRemote;

    /**
     * Wraps a plain ProgressListener in a ProgressListenerWrapper and then takes the same path as
     * the other overload.
     */
    public void registerSingleProgressListener(ProgressListener progressListener) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{progressListener}, this, changeQuickRedirect, false, "b760713027c718fa472653631db42b17") != null) {
            return;
        }
        registerSingleProgressListener(new ProgressListenerWrapper(progressListener));
    }

    @Override
    public void registerSingleProgressListener(final ProgressListenerWrapper progressListenerWrapper) throws RemoteException {
        if (PatchProxy.proxy(new Object[]{progressListenerWrapper}, this, changeQuickRedirect, false, "0ec23cd8084b36c9ef8413fbb640952b") != null) {
            return;
        }
        // The remote path calls synchronously and lets RemoteException reach the caller. The local
        // path returns at once and runs the registration later on the main thread. There it only
        // prints a RemoteException, because no caller is left to receive it.
        if (mRemote != null) {
            mRemote.registerSingleProgressListener(progressListenerWrapper);
        } else {
            ThreadUtils.postToMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "254cab5c6a99b41aabb41789b510ef4f") != null) {
                        return;
                    }
                    try {
                        mRegister.registerSingleProgressListener(progressListenerWrapper);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void unregisterSingleProgressListener() throws RemoteException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "75d2a663de05b27f19be19d7bf9f166b") != null) {
            return;
        }
        // Same split as registration: a direct remote call, or a deferred main-thread call whose
        // RemoteException is only printed.
        if (mRemote != null) {
            mRemote.unregisterSingleProgressListener();
        } else {
            ThreadUtils.postToMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f8f578aad1529200bd0d329da60c0ce9") != null) {
                        return;
                    }
                    try {
                        mRegister.unregisterSingleProgressListener();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public ProgressListenerRegisterWrapper(ISingleProgressListenerRegister listener) {
        mRegister = listener;
        mRemote = null;
    }

    /**
     * Rebuilds the receiver's copy from the binder written by writeToParcel. asInterface turns
     * that binder into a callable ISingleProgressListenerRegister.
     */
    protected ProgressListenerRegisterWrapper(Parcel in) {
        mRegister = null;
        mRemote = ISingleProgressListenerRegister.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        // Nothing but a binder is written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, "af6043fcf894d6ea8e2f894cae2bf34d") != null) {
            return;
        }
        // Writes this object's own binder rather than mRegister. Calls made through the receiver's
        // copy therefore arrive at this instance, where mRemote is null, and follow its
        // main-thread path.
        dest.writeStrongBinder(this);
    }
}
