/*
 * Carries calls on the stub-manager interface across processes in the usual AIDL shape. A caller
 * hands an IBinder to Stub.asInterface and gets either the local implementation or a Proxy. Each
 * Proxy method writes a request Parcel, transacts it under a fixed code and reads the reply. On
 * the receiving side Stub.onTransact reads the same fields in the same order and calls the
 * implementing method. Both ends must agree on the descriptor, the transaction codes and the field
 * order of each call, so changing any of them on one side alone breaks cross-process calls.
 */
package com.bytedance.thanos.hotupdate.comp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.content.pm.ActivityInfo;

/**
 * Binder interface of a process's activity stub table (ActivityStubManagerService): which stub
 * activity hosts a hot-update activity, and which targets are registered.
 */
public interface IActivityStubManager extends IInterface {
    /**
     * target may be null; the call encodes that as a 0 marker ahead of the parcel.
     */
    String getActivityTag(ActivityInfo target) throws RemoteException;

    void registerPlugin(String target) throws RemoteException;

    void unregisterPlugin(String target) throws RemoteException;

    void reset() throws RemoteException;

    abstract class Stub extends Binder implements IActivityStubManager {
        /**
         * Written as the interface token on every call and checked by enforceInterface on arrival;
         * asInterface also uses it as the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.bytedance.thanos.hotupdate.comp.IActivityStubManager";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, so they stay clear of the framework's reserved
         * codes such as INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_getActivityTag = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerPlugin = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterPlugin = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process returns
            // it directly instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy that marshals each call.
         */
        public static IActivityStubManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IActivityStubManager) {
                return (IActivityStubManager) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, which carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getActivityTag: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 means a null ActivityInfo; any other value means one
                    // follows, matching the 1 or 0 that Proxy writes.
                    ActivityInfo target = (data.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(data) : null);
                    String _result = getActivityTag(target);
                    // The status goes before the result, so Proxy's readException finds it first.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_registerPlugin: {
                    data.enforceInterface(DESCRIPTOR);
                    String target = data.readString();
                    registerPlugin(target);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterPlugin: {
                    data.enforceInterface(DESCRIPTOR);
                    String target = data.readString();
                    unregisterPlugin(target);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IActivityStubManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getActivityTag(ActivityInfo target) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (target != null) {
                        _data.writeInt(1);
                        target.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it blocks until the remote side replies.
                    mRemote.transact(Stub.TRANSACTION_getActivityTag, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply, before any
                    // result is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerPlugin(String target) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null target is written and read back as null.
                    _data.writeString(target);
                    mRemote.transact(Stub.TRANSACTION_registerPlugin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterPlugin(String target) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(target);
                    mRemote.transact(Stub.TRANSACTION_unregisterPlugin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
