/*
 * Defines a Binder interface with two calls: one registers a single ProgressListenerWrapper, and
 * one unregisters without taking an argument. Stub unmarshals each incoming transaction and
 * dispatches to the abstract methods. asInterface returns the in-process object when the binder is
 * local and otherwise a Proxy that marshals the calls. A static sDefaultImpl on Proxy, set once
 * through Stub.setDefaultImpl, serves calls the remote side does not handle. PatchProxy.proxy is
 * consulted first in asInterface, onTransact and both Proxy calls, and a non-null result replaces
 * the normal body.
 */
package com.bytedance.thanos.v2.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface ISingleProgressListenerRegister extends android.os.IInterface {
    void unregisterSingleProgressListener() throws android.os.RemoteException;

    /**
     * The wrapper may be null; it is then sent as a 0 flag with no payload, and the receiver gets
     * null.
     */
    void registerSingleProgressListener(ProgressListenerWrapper wrapper) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The same string also appears as a literal in the constructor, asInterface, onTransact
         * and Proxy. Every copy must stay equal, because enforceInterface compares the token Proxy
         * writes against it.
         */
        private static final String DESCRIPTOR = "com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister";
        /**
         * Proxy and onTransact use the literals 1 and 2 directly, so these values must match those
         * literals.
         */
        static final int TRANSACTION_registerSingleProgressListener = 1;
        static final int TRANSACTION_unregisterSingleProgressListener = 2;

        public Stub() {
            super();
            // Lets queryLocalInterface in asInterface find this object for callers in the same
            // process.
            this.attachInterface(((android.os.IInterface)this), "com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
        }

        /**
         * A patch result wins first. A null binder gives null. A local interface of this type is
         * returned directly, and every other binder is wrapped in a new Proxy.
         */
        public static com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister asInterface(android.os.IBinder binder) {
            ISingleProgressListenerRegister listenerRegister;
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, "4405391a0f3730520078474c411de356");
            if(proxy_result != null) {
                listenerRegister = (ISingleProgressListenerRegister) proxy_result.result;
            }
            else if(binder == null) {
                listenerRegister = null;
            }
            else {
                android.os.IInterface localInterface = binder.queryLocalInterface("com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
                if(localInterface != null) {
                    // A local interface that exists but is not of this type falls through to the
                    // Proxy wrapping below.
                    if(localInterface instanceof ISingleProgressListenerRegister) {
                        listenerRegister = (ISingleProgressListenerRegister) localInterface;
                        return listenerRegister;
                    }
                }

                listenerRegister = new Proxy(binder);
            }

            return listenerRegister;
        }

        @Override  // android.os.IBinder
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override  // android.os.Binder
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{code, data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect, false, "39a29ff6a0a4648a5b5e857f600fa050");
            if(proxy_result != null) {
                return ((Boolean)proxy_result.result).booleanValue();
            }
            boolean handled = true;
            switch(code) {
                // Descriptor query: the code writes the descriptor string to the reply and checks
                // no token.
                case 1598968902: {
                    reply.writeString("com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
                    break;
                }
                case 1: {
                    data.enforceInterface("com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
                    // Reads the presence flag first. A 0 passes null, and any other value rebuilds
                    // the wrapper through its CREATOR from the bytes that Proxy wrote with
                    // writeToParcel.
                    this.registerSingleProgressListener((data.readInt() == 0 ? null : ProgressListenerWrapper.CREATOR.createFromParcel(data)));
                    reply.writeNoException();
                    break;
                }
                case 2: {
                    data.enforceInterface("com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
                    // Unregistering carries no arguments, so only the token is read before the
                    // call.
                    this.unregisterSingleProgressListener();
                    reply.writeNoException();
                    break;
                }
                default: {
                    // Unknown codes are passed to Binder.onTransact, and its result is what this
                    // method returns.
                    handled = super.onTransact(code, data, reply, flags);
                }
            }

            return handled;
        }

        private static class Proxy implements com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * One static fallback slot shared by every Proxy; Stub's setter and getter read and
             * write it here.
             */
            public static ISingleProgressListenerRegister sDefaultImpl;

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                super();
                this.mRemote = remote;
            }

            @Override  // com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister
            public void registerSingleProgressListener(ProgressListenerWrapper wrapper) throws android.os.RemoteException {
                // A non-null patch result skips the remote call.
                PatchProxyResult proxy_result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, "023676506be4ecb0e1ed7807b7453365");
                if(proxy_result != null) {
                    return;
                }

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
                    // Writes flag 1 followed by the wrapper, or flag 0 alone; this is the layout
                    // case 1 of onTransact reads.
                    if(wrapper != null) {
                        data.writeInt(1);
                        wrapper.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }

                    // If transact returns false and a default implementation exists, the call goes
                    // to that object and the method returns without reading the reply. In every
                    // other case readException rethrows any exception the remote side wrote.
                    if(!this.mRemote.transact(1, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().registerSingleProgressListener(wrapper);
                            return;
                        }
                    }

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister
            public void unregisterSingleProgressListener() throws android.os.RemoteException {
                // An empty argument array, since this call takes no parameters.
                PatchProxyResult proxy_result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6a730628d483a821cee1a32fd47b8a35");
                if(proxy_result != null) {
                    return;
                }

                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister");
                    // Uses the same fallback rule as registerSingleProgressListener, with
                    // transaction code 2.
                    if(!this.mRemote.transact(2, data, reply, 0)) {
                        if(Stub.getDefaultImpl() != null) {
                            Stub.getDefaultImpl().unregisterSingleProgressListener();
                            return;
                        }
                    }

                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // android.os.IInterface
            public android.os.IBinder asBinder() {
                // Returns the wrapped remote binder rather than the Proxy itself.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister";
            }
        }

        /**
         * The first non-null implementation wins. Later calls and null arguments return false and
         * leave the stored value unchanged.
         */
        public static boolean setDefaultImpl(com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister impl) {
            boolean updated;
            if(com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister.Stub.Proxy.sDefaultImpl == null && impl != null) {
                com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister.Stub.Proxy.sDefaultImpl = impl;
                updated = true;
            }
            else {
                updated = false;
            }

            return updated;
        }

        public static com.bytedance.thanos.v2.callback.ISingleProgressListenerRegister getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    };

    /**
     * An implementation where both calls do nothing and asBinder returns null; it can serve as the
     * object given to setDefaultImpl.
     */
    class Default implements ISingleProgressListenerRegister {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void unregisterSingleProgressListener() throws android.os.RemoteException {
        }

        @Override
        public void registerSingleProgressListener(ProgressListenerWrapper p) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

}
