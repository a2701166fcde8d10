/*
 * Carries two calls over Binder, each with an int type, a string name and a parameter map. request
 * waits for a map in the reply, while requestAsync also passes a WebAidlCallback binder and gets
 * no data back. Proxy serialises the arguments in a fixed order and transacts code 2 or 1;
 * Stub.onTransact reads them in the same order, calls its subclass and, for request, writes the
 * returned map after the success marker. Stub.asInterface gives same-process callers the Stub
 * itself and wraps any other binder in a Proxy.
 */
package gsdk.impl.webview.DEFAULT;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public interface WebAidlInterface extends IInterface {
    public static final String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IWebAidlInterface";

    public static class DefaultImpl implements WebAidlInterface {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Map request(int type, String name, Map params) {
            // Always answers request with null and ignores requestAsync; asBinder returns null as
            // well.
            return null;
        }

        @Override
        public void requestAsync(int type, String name, Map params, WebAidlCallback callback) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    Map request(int type, String name, Map params) throws RemoteException;

    void requestAsync(int type, String name, Map params, WebAidlCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements WebAidlInterface {
        /**
         * Codes are fixed per call and must match both the switch in onTransact and the transact
         * calls in Proxy: 2 for request, 1 for requestAsync.
         */
        static final int TRANSACTION_request = 2;
        static final int TRANSACTION_requestAsync = 1;
        public static ChangeQuickRedirect patchRedirect;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, WebAidlInterface.DESCRIPTOR);
        }

        public static WebAidlInterface asInterface(IBinder iBinder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iBinder}, null, patchRedirect, true, "06b034d488c98126300150588ae84ace");
            if (result != null) {
                return (WebAidlInterface) result.result;
            }
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(WebAidlInterface.DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof WebAidlInterface)) ? new Proxy(iBinder) : (WebAidlInterface) localInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "2e04a01d76447295c7978cc18a9dbbe3");
            // A non-null patch hook result replaces the whole dispatch, and its value is returned
            // as the handled flag.
            if (result != null) {
                return (Boolean) result.result;
            }
            // Parcels with codes in this range are rejected unless they start with the DESCRIPTOR
            // token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(WebAidlInterface.DESCRIPTOR);
            }
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // Reads type, name, map and callback binder in the order
                        // Proxy.requestAsync wrote them; the map's values load through this
                        // class's ClassLoader.
                        requestAsync(data.readInt(), data.readString(), data.readHashMap(getClass().getClassLoader()), WebAidlCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 2:
                        Map request = request(data.readInt(), data.readString(), data.readHashMap(getClass().getClassLoader()));
                        reply.writeNoException();
                        // The map goes after writeNoException because Proxy.request calls
                        // readException before readHashMap; a null result travels as null.
                        reply.writeMap(request);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Code 1598968902 only gets the descriptor string back.
            reply.writeString(WebAidlInterface.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements WebAidlInterface {
            public static ChangeQuickRedirect patchRedirect;
            /**
             * The remote binder that both calls transact on; asBinder returns it.
             */
            private IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return WebAidlInterface.DESCRIPTOR;
            }

            @Override
            public void requestAsync(int type, String name, Map params, WebAidlCallback callback) {
                try {
                    if (PatchProxy.proxy(new Object[]{new Integer(type), name, params, callback}, this, patchRedirect, false, "49cd4ceadcbcd212dd2713234bf82ab4") != null) {
                        return;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(WebAidlInterface.DESCRIPTOR);
                        data.writeInt(type);
                        data.writeString(name);
                        data.writeMap(params);
                        // The callback binder comes last, after the map, as onTransact expects; a
                        // null callback arrives as null.
                        data.writeStrongInterface(callback);
                        // Flags 0 means this call still blocks until the remote onTransact
                        // returns, even though the reply holds only the success marker.
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public Map request(int type, String name, Map params) {
                try {
                    // When the patch hook answers, its map is returned and no transaction happens.
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), name, params}, this, patchRedirect, false, "1c0d88a93008adbdfa9aaad3ef1425fe");
                    if (result != null) {
                        return (Map) result.result;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(WebAidlInterface.DESCRIPTOR);
                        data.writeInt(type);
                        data.writeString(name);
                        data.writeMap(params);
                        // Code 2 selects request; the argument order matches requestAsync without
                        // the callback.
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                        // Read inside the try so the map is unpacked before finally recycles the
                        // reply; returning after recycle would read a reused parcel.
                        return reply.readHashMap(getClass().getClassLoader());
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // the interface declares no checked exceptions, so remote failures pass through unchecked
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The erased cast rethrows the RemoteException as is; the RuntimeException return
                // type exists only for the throw at each call site.
                throw (T) thrown;
            }
        }
    }
}
