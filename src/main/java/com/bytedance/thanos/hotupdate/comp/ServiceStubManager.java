/*
 * Defines a Binder interface with four calls and its two sides, for use across processes. Stub
 * receives incoming transactions, unpacks the arguments, calls the abstract methods and writes the
 * reply. Proxy2 packs a call into a Parcel and sends it through the remote IBinder. Both sides
 * must write and read fields in the same order under the same transaction codes and DESCRIPTOR
 * token. Each method first asks PatchProxy.proxy; a non-null result replaces the method's own
 * work. When a remote transact returns false, a process-wide default implementation, if one is
 * set, handles the call instead.
 */
package com.bytedance.thanos.hotupdate.comp;

import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface ServiceStubManager extends IInterface {
    /**
     * On the wire, info is sent as a presence int followed by its parcel, and bound is sent as an
     * int; the reply carries a single string.
     */
    String resolveService(ServiceInfo info, boolean bound) throws RemoteException;

    String addService(String className, IBinder binder) throws RemoteException;

    void removeBinder(IBinder binder) throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements ServiceStubManager {
        /**
         * Hook read by PatchProxy.proxy at the top of each method here; when it produces a
         * non-null result, that result is returned instead of running the body.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * These codes are the contract between Proxy2 and onTransact; renumbering one side only
         * would send calls to the wrong handler.
         */
        static final int TRANSACTION_resolveService = 1;
        static final int TRANSACTION_addService = 2;
        static final int TRANSACTION_removeBinder = 3;
        static final int TRANSACTION_release = 4;
        /**
         * Token written first by every proxy call, checked by enforceInterface, and used as the
         * key for queryLocalInterface; both ends must hold the identical string.
         */
        private static final String DESCRIPTOR = "com.bytedance.thanos.hotupdate.comp.IServiceStubManager";

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process return
            // it directly, with no parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ServiceStubManager asInterface(IBinder obj) {
            // Static method, so the receiver is null and the static flag is true.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, patchRedirect, true, "1a276e5c0effbe18ff81ce148f248a1f");
            if (proxy != null) {
                return (ServiceStubManager) proxy.result;
            }
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps an object registered under the same descriptor but of
            // another type from being cast; that case falls through to a proxy.
            if (iin != null && iin instanceof ServiceStubManager) {
                return (ServiceStubManager) iin;
            } else {
                return new ServiceStubManager.Stub.Proxy2(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // code and flags are boxed because PatchProxy takes an Object array.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "43d5d2ee033a55243ecc63c903706513");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            switch (code) {
                case TRANSACTION_removeBinder:
                    // Rejects a call whose interface token is not DESCRIPTOR by throwing
                    // SecurityException, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder b = data.readStrongBinder();
                    this.removeBinder(b);
                    // The no-exception header goes before any result because the proxy calls
                    // readException before reading the return value.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                // Descriptor query from the framework; it is answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    IBinder _arg1 = data.readStrongBinder();
                    String _result = this.addService(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_resolveService: {
                    data.enforceInterface(DESCRIPTOR);
                    ServiceInfo _arg0;
                    // A 0 flag means the caller passed null and no ServiceInfo bytes follow; this
                    // mirrors the proxy's write of 1 or 0.
                    if (0 != data.readInt()) {
                        _arg0 = (ServiceInfo) ServiceInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    // Any non-zero int counts as true.
                    _arg1 = 0 != data.readInt();
                    String _result = this.resolveService(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * First non-null implementation wins: a null impl, or any call after one is set, returns
         * false and leaves the stored value unchanged.
         */
        public static boolean setDefaultImpl(ServiceStubManager impl) {
            if (ServiceStubManager.Stub.Proxy2.sDefaultImpl == null && impl != null) {
                ServiceStubManager.Stub.Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ServiceStubManager getDefaultImpl() {
            return ServiceStubManager.Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side for a binder from another process; each call builds a request, transacts
         * synchronously and parses the reply.
         */
        private static class Proxy2 implements ServiceStubManager {
            public static ChangeQuickRedirect patchRedirect;
            private IBinder mRemote;
            /**
             * Shared by all proxies; used only when transact returns false.
             */
            public static ServiceStubManager sDefaultImpl;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String resolveService(ServiceInfo info, boolean bound) throws RemoteException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info, new Byte(bound ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "cf642bb1c347e5081540859618999b4a");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                // Both parcels come from the pool and are recycled in the finally block on every
                // exit, including the fallback return and thrown exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // Write order here (token, presence flag, info, bound) must match the reads in
                    // onTransact.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(((bound) ? 1 : 0));
                    // Flags 0 make this a two-way call that waits for the reply.
                    boolean _status = mRemote.transact(TRANSACTION_resolveService, _data, _reply, 0);
                    // False means the remote did not handle the code; the call then goes to the
                    // default implementation if one exists.
                    if (!_status && ServiceStubManager.Stub.getDefaultImpl() != null) {
                        return ServiceStubManager.Stub.getDefaultImpl().resolveService(info, bound);
                    }
                    // Rethrows an exception recorded in the reply; otherwise it consumes the
                    // header so the string read next lines up.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String addService(String className, IBinder binder) throws RemoteException {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{className, binder}, this, patchRedirect, false, "dd0307f4398179a7593281e87052c2c7");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // className is written before binder, matching the server's reads.
                    _data.writeString(className);
                    _data.writeStrongBinder(binder);
                    boolean _status = mRemote.transact(TRANSACTION_addService, _data, _reply, 0);
                    if (!_status && ServiceStubManager.Stub.getDefaultImpl() != null) {
                        return ServiceStubManager.Stub.getDefaultImpl().addService(className, binder);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeBinder(IBinder binder) throws RemoteException {
                // For void methods the non-null check alone signals that a patch handled the call.
                if (PatchProxy.proxy(new Object[]{binder}, this, patchRedirect, false, "4e0295c4ff021b35cb001dfbedb1632f") != null) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    boolean _status = mRemote.transact(TRANSACTION_removeBinder, _data, _reply, 0);
                    if (!_status && ServiceStubManager.Stub.getDefaultImpl() != null) {
                        ServiceStubManager.Stub.getDefaultImpl().removeBinder(binder);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                // No arguments, so an empty array is passed to the hook.
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "45757169ca9809faf5c7c2b3785c8491") != null) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_release, _data, _reply, 0);
                    if (!_status && ServiceStubManager.Stub.getDefaultImpl() != null) {
                        ServiceStubManager.Stub.getDefaultImpl().release();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Returns null from both string methods and from asBinder, and does nothing in removeBinder
     * and release.
     */
    class DefaultServiceStubManager implements ServiceStubManager {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public String resolveService(ServiceInfo info, boolean bound) throws RemoteException {
            return null;
        }

        @Override
        public String addService(String className, IBinder binder) throws RemoteException {
            return null;
        }

        @Override
        public void removeBinder(IBinder binder) throws RemoteException {

        }

        @Override
        public void release() throws RemoteException {

        }

    }

}
