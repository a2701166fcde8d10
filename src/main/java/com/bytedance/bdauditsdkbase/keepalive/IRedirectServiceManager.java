/*
 * Defines a Binder interface with three calls in the standard AIDL layout: a boolean flag, a
 * lookup taking one string and a lookup taking two strings. A client turns an IBinder into this
 * interface through Stub.asInterface. That returns the local object when the binder lives in this
 * process, and otherwise wraps the binder in Proxy. Proxy writes the interface token and the
 * arguments into a Parcel, sends it under a transaction code from 1 to 3, and reads the reply,
 * while Stub.onTransact on the serving side reads the same fields in the same order and writes the
 * result back. A default implementation, set once through setDefaultImpl, answers in place of the
 * remote when a transaction is not handled.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IRedirectServiceManager extends android.os.IInterface {
    /**
     * Server-side base class: a subclass supplies the three methods, and the constructor registers
     * it under DESCRIPTOR so that asInterface in the same process finds it without marshalling.
     */
    public static abstract class Stub extends android.os.Binder implements IRedirectServiceManager {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both sides must agree. asInterface also queries by the same
         * literal.
         */
        private static final java.lang.String DESCRIPTOR = "IRedirectServiceManager";
        /**
         * Proxy and onTransact share these codes; changing a number on only one side routes a call
         * to the wrong method.
         */
        static final int TRANSACTION_getEnableFlag = 3;
        static final int TRANSACTION_getOriginService = 2;
        static final int TRANSACTION_getStubService = 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Client-side wrapper around a binder from another process, turning each method call into
         * one transact round trip.
         */
        private static class Proxy implements IRedirectServiceManager {
            public static ChangeQuickRedirect changeQuickRedirect;
            private android.os.IBinder mRemote;
            /**
             * Fallback used only when transact returns false; it is written only by
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IRedirectServiceManager sDefaultImpl;

            Proxy(android.os.IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public android.os.IBinder asBinder() {
                return this.mRemote;
            }

            public boolean getEnableFlag() throws RemoteException {
                // A non-null PatchProxy result replaces the whole method body, so on that path no
                // Parcel is obtained and no transaction is sent.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "620656184460fe2aea3237a191ace476");
                if (proxy != null) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // transact returns false when the remote did not handle code 3, and only then,
                    // if a default is set, does the call go to the default. Otherwise
                    // readException rethrows any exception the server wrote, and an int of 0 reads
                    // as false and any other value as true.
                    if (this.mRemote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().getEnableFlag();
                } finally {
                    // The finally block recycles both Parcels on every path, including the
                    // default-implementation return and a thrown exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public String getOriginService(String str) throws RemoteException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "efa627919fd064569b01d8407a232888");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // onTransact case 2 reads exactly one string, so the written arguments must
                    // stay in step with it.
                    _data.writeString(str);
                    // This is the same rule as in getEnableFlag, written the other way round:
                    // delegate only when transact fails and a default exists, else read the
                    // server's reply.
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOriginService(str);
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getStubService(String str, String str2) throws RemoteException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, "ee88fe460941bf1d521e0e4a71d6cd39");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // str is written before str2, and case 1 in onTransact reads them back in that
                    // order into the first and second parameters.
                    _data.writeString(str);
                    _data.writeString(str2);
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }
                    return Stub.getDefaultImpl().getStubService(str, str2);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder. For a binder attached in this process,
         * queryLocalInterface yields the Stub itself and calls go straight to it; any other binder
         * gets a new Proxy on each call.
         */
        public static IRedirectServiceManager asInterface(android.os.IBinder binder) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, "69dbf91bdb36e6b9edbe2f27b877f777");
            if (proxy != null) {
                return (IRedirectServiceManager) proxy.result;
            }
            if (binder == null) {
                return null;
            }
            android.os.IInterface queryLocalInterface = binder.queryLocalInterface("IRedirectServiceManager");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRedirectServiceManager)) {
                return new Proxy(binder);
            }
            return (IRedirectServiceManager) queryLocalInterface;
        }

        public static IRedirectServiceManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Holds at most one default. A second call after one is set throws IllegalStateException,
         * while passing null returns false and leaves it unset, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(IRedirectServiceManager iRedirectServiceManager) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iRedirectServiceManager}, null, changeQuickRedirect, true, "dbca7fdc8103d73c23e84b03cb668dee");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRedirectServiceManager == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iRedirectServiceManager;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token first, which throws when the token differs. It then
         * reads the arguments, calls the subclass method, and writes a no-exception header before
         * the result, the same layout Proxy reads back.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "a844c9feb66f2a81ccb7472fef0e873f");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    String stubService = getStubService(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(stubService);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    String originService = getOriginService(data.readString());
                    reply.writeNoException();
                    reply.writeString(originService);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    boolean enableFlag = getEnableFlag();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and Proxy.getEnableFlag turns it back
                    // into a boolean.
                    reply.writeInt(enableFlag ? 1 : 0);
                    return true;
                // Answers with the descriptor and has no token to check.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code goes to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // Attaching here is what lets queryLocalInterface in asInterface return this object
            // within the process.
            attachInterface(this, DESCRIPTOR);
        }
    }

    boolean getEnableFlag() throws RemoteException;

    String getOriginService(String str) throws RemoteException;

    String getStubService(String str, String str2) throws RemoteException;

    /**
     * No-op implementation that returns false, null strings and a null binder; it can serve as the
     * argument to setDefaultImpl.
     */
    class Default implements IRedirectServiceManager {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean getEnableFlag() throws RemoteException {
            return false;
        }

        public IBinder asBinder() {
            return null;
        }

        public String getOriginService(String str) throws RemoteException {
            return null;
        }

        public String getStubService(String str, String str2) throws RemoteException {
            return null;
        }
    }
}
