/*
 * Defines a Binder interface with two calls, lock and unlock, and the code that carries them
 * between processes. A service subclasses Stub and implements both methods, and Stub.onTransact
 * turns incoming transaction codes 1 and 2 into those calls. A client passes the IBinder it
 * received to Stub.asInterface. That returns the Stub itself when the binder lives in the same
 * process, and otherwise wraps it in Proxy2, which writes the interface token, sends the code and
 * rethrows any remote exception. Proxy2 falls back to one process-wide default implementation when
 * the remote side does not handle a code, and EmptyImpl does nothing.
 */
package com.bytedance.cloudplay.bytemsgsdk.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface ILockInterface extends IInterface {
    void lock() throws RemoteException;

    void unlock() throws RemoteException;

    abstract class Stub extends Binder implements ILockInterface {
        /**
         * Interface token that Proxy2 writes and onTransact checks; both sides must use the same
         * string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface";
        static final int TRANSACTION_lock = 1;
        static final int TRANSACTION_unlock = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can hand it straight to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILockInterface asInterface(IBinder iBinder) {
            // Like every method here, this first asks the PatchProxy redirect, and a non-null
            // result is returned in place of running the body.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iBinder}, null, changeQuickRedirect, true, "b66504674f2fc7e84afd618a4270266b");
            if (proxy != null) {
                return (ILockInterface) proxy.result;
            }
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check covers a local object registered under this descriptor that is
            // not an ILockInterface; such a binder gets a Proxy2, like a remote one.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ILockInterface)) ? new Proxy2(iBinder) : (ILockInterface) queryLocalInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "8298e67db732d29536adcc1d41e4c5cb");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Code 1 runs lock, code 2 runs unlock, INTERFACE_TRANSACTION answers with the
            // descriptor, and any other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != INTERFACE_TRANSACTION) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Rejects a parcel whose interface token differs from DESCRIPTOR before the method
                // runs; writeNoException then lets the caller's readException return normally.
                data.enforceInterface(DESCRIPTOR);
                unlock();
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            lock();
            reply.writeNoException();
            return true;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy2 implements ILockInterface {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static ILockInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface
            public void lock() throws RemoteException {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "96458790a377581e64422375edffc7c4") == null) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(Stub.DESCRIPTOR);
                        // A false return from transact means the remote side did not handle the
                        // code; only then, and only if setDefaultImpl has stored an
                        // implementation, is the call served locally instead.
                        if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().lock();
                            return;
                        }
                        reply.readException();
                    } finally {
                        // Both parcels come from Parcel's pool and go back in finally, including
                        // after the early return through the default implementation.
                        reply.recycle();
                        data.recycle();
                    }
                }
            }

            @Override // com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface
            public void unlock() throws RemoteException {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a9da0e7478d5d03c4162ab71f7cd176") == null) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(Stub.DESCRIPTOR);
                        if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().unlock();
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }

        public static boolean setDefaultImpl(ILockInterface iLockInterface) {
            // Only the first non-null implementation is kept; a null argument or any later call
            // returns false and leaves the stored one unchanged.
            if (Proxy2.sDefaultImpl != null || iLockInterface == null) {
                return false;
            }
            Proxy2.sDefaultImpl = iLockInterface;
            return true;
        }

        public static ILockInterface getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }

    class EmptyImpl implements ILockInterface {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface
        public void lock() throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface
        public void unlock() throws RemoteException {
        }
    }
}
