/*
 * Defines the binder handshake that opens and closes a messaging session with a service. connect
 * sends a bindToken, the caller's package name, an aid and the caller's binder, then blocks until
 * the service returns its own binder. disconnect sends only the bindToken as a one-way call. A
 * service extends Stub and implements both methods. A client wraps the bound service's binder with
 * asInterface and calls through Proxy2, which writes arguments in the order onTransact reads them.
 */
package com.bytedance.cloudplay.bytemsgsdk.protocol;

public interface ConnectInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface {
        /**
         * Token that every proxy call writes first and onTransact checks; a mismatch is rejected
         * by enforceInterface.
         */
        private static final String DESCRIPTOR = "com.bytedance.cloudplay.bytemsgsdk.protocol.IConnectInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bytedance.cloudplay.bytemsgsdk.protocol.IConnectInterface interface,
         * generating a proxy if needed.
         */
        public static com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface asInterface(android.os.IBinder obj) {
            // A null binder gives null; a binder in this process returns the local Stub itself,
            // and any other binder is wrapped in a Proxy2 that marshals each call.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface))) {
                return ((com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface) iin);
            }
            return new com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface.Stub.Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads bindToken, packageName, aid and clientBinder in exactly the order
                // Proxy2.connect writes them.
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    String bindToken = data.readString();
                    String packageName = data.readString();
                    String aid = data.readString();
                    // The caller's binder is passed to the implementation as a live binder, so the
                    // implementation can call back into the calling process.
                    android.os.IBinder clientBinder = data.readStrongBinder();
                    android.os.IBinder _result = this.connect(bindToken, packageName, aid, clientBinder);
                    reply.writeNoException();
                    // The success marker comes first and then the result binder, which may be
                    // null; the proxy reads them in the same order.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    String bindToken = data.readString();
                    this.disconnect(bindToken);
                    // Nothing is written to reply because the proxy sends disconnect one-way.
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface {
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public android.os.IBinder connect(String bindToken, String packageName, String aid, android.os.IBinder clientBinder) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                // connect needs a reply parcel because it returns a binder; both parcels are
                // recycled in finally.
                android.os.Parcel reply = android.os.Parcel.obtain();
                android.os.IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(bindToken);
                    data.writeString(packageName);
                    data.writeString(aid);
                    data.writeStrongBinder(clientBinder);
                    // Flag 0 blocks until the service's connect returns.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_connect, data, reply, 0);
                    // When the remote side did not handle the code and a fallback is registered,
                    // the fallback's result is returned instead; DefaultImpl would return null
                    // here.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().connect(bindToken, packageName, aid, clientBinder);
                    }
                    reply.readException();
                    // readException rethrows a remote failure before the binder is read;
                    // ServiceChannel treats a null result as failed verification.
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void disconnect(String bindToken) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(bindToken);
                    // One-way: the call returns at once without a reply, so a failure on the
                    // service side is not reported to the caller.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disconnect, data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().disconnect(bindToken);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            /**
             * Fallback shared by all proxies of this interface in the process, separate from the
             * one ByteMsgInterface keeps.
             */
            public static com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface sDefaultImpl;
        }

        /**
         * The codes are 1 and 2, counted from FIRST_CALL_TRANSACTION; they equal
         * ByteMsgInterface's first two codes, and only the descriptor check tells the two
         * contracts apart.
         */
        static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Stores impl only when no fallback is set yet and impl is non-null, and returns true only
         * in that case.
         */
        public static boolean setDefaultImpl(com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface impl) {
            // Only the first non-null implementation is kept.
            if (Stub.Proxy2.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface.Stub.Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }
    }

    /**
     * Blocking handshake that returns the binder the service produces for this caller.
     */
    public android.os.IBinder connect(String bindToken, String packageName, String aid, android.os.IBinder clientBinder) throws android.os.RemoteException;

    /**
     * Ends the session identified by bindToken; the proxy sends it one-way.
     */
    public void disconnect(String bindToken) throws android.os.RemoteException;

    /**
     * Inert fallback: connect always returns null and disconnect does nothing, so ServiceChannel
     * would treat it as a rejected handshake.
     */
    public class DefaultImpl implements com.bytedance.cloudplay.bytemsgsdk.protocol.ConnectInterface {
        @Override
        public android.os.IBinder connect(String bindToken, String packageName, String accessKey, android.os.IBinder clientBinder) throws android.os.RemoteException {
            return null;
        }

        @Override
        public void disconnect(String bindToken) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
