/*
 * Defines a Binder interface that reports progress in three phases: begin, progress and end. Each
 * call carries an int type, a float percent and an optional Bundle, and the end call also carries
 * an error code and message. Stub is the receiving side: its onTransact unmarshals each
 * transaction and dispatches to the abstract callbacks. asInterface gives callers either the
 * same-process object or a Proxy that marshals calls over the IBinder. Proxy and Stub share one
 * static fallback, sDefaultImpl, which is used when a transaction is not handled remotely.
 * asInterface, onTransact and the Proxy calls first ask PatchProxy.proxy, and a non-null result
 * replaces their normal body.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IProgressListener extends android.os.IInterface {

    void onBegin(int type, float percent, Bundle extras) throws android.os.RemoteException ;

    void onProgress(int type, float percent, Bundle extras) throws android.os.RemoteException ;

    /**
     * Only this callback carries errCode and errMsg; on the wire they sit between percent and the
     * Bundle flag.
     */
    void onEnd(int type, float percent, int errCode, String errMsg, Bundle extras) throws android.os.RemoteException ;

    abstract class Stub extends android.os.Binder implements com.bytedance.thanos.v2.callback.IProgressListener {
        /**
         * Passed into every PatchProxy.proxy call made by Stub; this file never assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Must equal the token Proxy writes with writeInterfaceToken, because enforceInterface in
         * onTransact rejects any transaction whose token differs.
         */
        private static final String DESCRIPTOR = "com.bytedance.thanos.v2.callback.IProgressListener";
        /**
         * Proxy passes the literals 1, 2 and 3 to transact, and onTransact switches on the same
         * literals, so these constants only document the mapping and must be kept in step with
         * both sides.
         */
        static final int TRANSACTION_onBegin = 1;
        static final int TRANSACTION_onEnd = 3;
        static final int TRANSACTION_onProgress = 2;

        public Stub() {
            super();
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface return it directly to callers in the same process.
            this.attachInterface(((android.os.IInterface)this), DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose queryLocalInterface returns an
         * IProgressListener is returned as is, and any other binder is wrapped in a new Proxy. For
         * example, a Stub created in this process comes back unchanged, while a binder from
         * another process yields a Proxy. A PatchProxy result takes priority over all three cases.
         */
        public static com.bytedance.thanos.v2.callback.IProgressListener asInterface(android.os.IBinder obj) {
            Object ret_iin;
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "9fd282e6259487b578ab307a7fff18b4");
            return proxy_result != null ? (IProgressListener)proxy_result.result : obj == null ? null : ((ret_iin = obj.queryLocalInterface(DESCRIPTOR)) == null || !(ret_iin instanceof IProgressListener) ? new Proxy(obj) : ((com.bytedance.thanos.v2.callback.IProgressListener)ret_iin));
        }

        @Override  // android.os.IBinder
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override  // android.os.Binder
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Starts true so that every recognised code reports handled; only the default branch
            // can change it.
            boolean handled = true;
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, "40ea8cf6cb5bffed9932c6dc2979a449");
            if(proxy_result != null) {
                handled = ((Boolean)proxy_result.result).booleanValue();
            }
            else {
                Bundle extras = null;
                switch(code) {
                    case 1: {
                        // The interface token is the first item in the Parcel, so it must be
                        // checked before any argument is read.
                        data.enforceInterface(IProgressListener.Stub.DESCRIPTOR);
                        // Reads follow the order Proxy writes: type, then percent, then an int
                        // flag where 0 means a null Bundle and any other value means a Bundle
                        // follows. Java evaluates arguments left to right, so the order is kept.
                        this.onBegin(data.readInt(), data.readFloat(), (data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data)));
                        reply.writeNoException();
                        break;
                    }
                    case 2: {
                        data.enforceInterface(IProgressListener.Stub.DESCRIPTOR);
                        this.onProgress(data.readInt(), data.readFloat(), (data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data)));
                        reply.writeNoException();
                        break;
                    }
                    case 3: {
                        data.enforceInterface(IProgressListener.Stub.DESCRIPTOR);
                        // Reads into locals in the wire order type, percent, errCode, errMsg,
                        // flag, Bundle, matching Proxy.onEnd exactly; reordering either side
                        // corrupts every later field.
                        int type = data.readInt();
                        float percent = data.readFloat();
                        int errCode = data.readInt();
                        String errMsg = data.readString();
                        if(data.readInt() != 0) {
                            extras = Bundle.CREATOR.createFromParcel(data);
                        }

                        this.onEnd(type, percent, errCode, errMsg, extras);
                        reply.writeNoException();
                        break;
                    }
                    // This is the descriptor-query code; it replies with the descriptor string and
                    // does not check a token.
                    case 1598968902: {
                        reply.writeString(IProgressListener.Stub.DESCRIPTOR);
                        break;
                    }
                    default: {
                        // Unknown codes go to Binder.onTransact, and its result becomes the
                        // returned handled value.
                        handled = super.onTransact(code, data, reply, flags);
                        break;
                    }
                }
            }

            return handled;
        }

        /**
         * Only the first non-null implementation is accepted. For example, setDefaultImpl(a)
         * returns true, a later setDefaultImpl(b) returns false and a stays in place, and null is
         * always refused. Nothing here clears the value.
         */
        public static boolean setDefaultImpl(IProgressListener impl) {
            boolean updated;
            if(Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                updated = true;
            }
            else {
                updated = false;
            }

            return updated;
        }

        public static IProgressListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Wraps a remote IBinder. Each call writes a request Parcel, makes a synchronous transact
         * with flags 0, and then reads the reply for a remote exception.
         */
        private static class Proxy implements IProgressListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            private android.os.IBinder mRemote;
            /**
             * One static slot shared by every Proxy instance and reached through
             * Stub.setDefaultImpl and Stub.getDefaultImpl.
             */
            public static IProgressListener sDefaultImpl;

            Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public void onBegin(int type, float percent, Bundle extras) throws android.os.RemoteException {
                // A non-null patch result skips the whole remote call.
                PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{type, percent, extras}, this, changeQuickRedirect, false, "9108062d991073ad8f36b92f2fd91c1c");
                if(proxy_result != null) {
                    return;
                }
                else {
                    // Both parcels come from the Parcel pool and are recycled in finally, even
                    // when transact or readException throws.
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.bytedance.thanos.v2.callback.IProgressListener");
                        _data.writeInt(type);
                        _data.writeFloat(percent);
                        // A 1 or 0 flag precedes the Bundle so that onTransact can tell an absent
                        // Bundle from a present one.
                        if(extras != null) {
                            _data.writeInt(1);
                            extras.writeToParcel(_data, 0);
                        }
                        else {
                            _data.writeInt(0);
                        }

                        // When transact returns true, or no default implementation is set,
                        // readException rethrows any exception the remote side wrote. Only when
                        // transact returns false and a default exists is the call sent to that
                        // local object instead.
                        if(this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                        }
                        else {
                            Stub.getDefaultImpl().onBegin(type, percent, extras);
                        }

                        return;
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }

            @Override
            public void onProgress(int type, float percent, Bundle extras) throws android.os.RemoteException {
                // Same steps as onBegin, except for transaction code 2 and the fallback method.
                PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{type, percent, extras}, this, changeQuickRedirect, false, "2882d985f30eadd58b187b2d69c9090e");
                if(proxy_result != null) {
                    return;
                }
                else {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.bytedance.thanos.v2.callback.IProgressListener");
                        _data.writeInt(type);
                        _data.writeFloat(percent);
                        if(extras != null) {
                            _data.writeInt(1);
                            extras.writeToParcel(_data, 0);
                        }
                        else {
                            _data.writeInt(0);
                        }

                        if(this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                        }
                        else {
                            Stub.getDefaultImpl().onProgress(type, percent, extras);
                        }

                        return;
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }

            @Override
            public void onEnd(int type, float percent, int errCode, String errMsg, Bundle extras) throws android.os.RemoteException {
                PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{type, percent, errCode, errMsg, extras}, this, changeQuickRedirect, false, "16b14fec6fd37096d0bc65feb5b7646b");
                if(proxy_result != null) {
                    return;
                }
                else {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.bytedance.thanos.v2.callback.IProgressListener");
                        _data.writeInt(type);
                        _data.writeFloat(percent);
                        // Written between percent and the Bundle flag, the positions where case 3
                        // of onTransact reads them back.
                        _data.writeInt(errCode);
                        _data.writeString(errMsg);
                        if(extras != null) {
                            _data.writeInt(1);
                            extras.writeToParcel(_data, 0);
                        }
                        else {
                            _data.writeInt(0);
                        }

                        // Uses transaction code 3, with the same fallback rule as onBegin.
                        if(this.mRemote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                            _reply.readException();
                        }
                        else {
                            Stub.getDefaultImpl().onEnd(type, percent, errCode, errMsg, extras);
                        }

                        return;
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }

            @Override  // android.os.IInterface
            public android.os.IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy, so passing the result to
                // asInterface again yields a new Proxy around the same binder.
                return this.mRemote;
            }

            /**
             * Returns the same string as Stub.DESCRIPTOR; the two must stay equal.
             */
            public String getInterfaceDescriptor() {
                return "com.bytedance.thanos.v2.callback.IProgressListener";
            }
        }

    };

    /**
     * An implementation whose every callback does nothing. It has no Binder behind it, so asBinder
     * returns null. It can be handed to setDefaultImpl.
     */
    class Default implements IProgressListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBegin(int type, float percent, Bundle extras) throws android.os.RemoteException {
        }

        @Override
        public void onProgress(int type, float percent, Bundle extras) throws android.os.RemoteException {
        }

        @Override
        public void onEnd(int type, float percent, int errCode, String errMsg, Bundle extras) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

}
