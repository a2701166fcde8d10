/*
 * Defines a Binder interface with one call, getBinder(type), that returns an IBinder chosen by an
 * integer type. Stub is the receiving side: it unpacks transaction 1, calls the subclass's
 * getBinder and writes the binder back. Proxy2 is the calling side: it packs the type under the
 * descriptor token and sends transaction 1. asInterface chooses between the two. In every method
 * that calls PatchProxy, a non-null result replaces the rest of the body.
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

public interface IWebViewBinderPool extends IInterface {
    /**
     * Interface token that Proxy2 writes and Stub checks; both sides must use the same string, or
     * enforceInterface rejects the call.
     */
    String descriptor = "com.bytedance.ttgame.module.webview.IWebViewBinderPool";

    IBinder getBinder(int type) throws RemoteException;

    public static abstract class Stub extends Binder implements IWebViewBinderPool {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Proxy2 sends the literal 1 and onTransact tests for the literal 1, so these must stay
         * equal.
         */
        static final int TRANSACTION_getBinder = 1;
        public Stub() {
            // Registering under the descriptor lets asInterface find this object through
            // queryLocalInterface within the same process.
            this.attachInterface(this, "com.bytedance.ttgame.module.webview.IWebViewBinderPool");
        }

        /**
         * Returns the Stub itself when obj is local; otherwise it wraps obj in Proxy2 so that
         * calls go through transact. A null obj gives null.
         */
        public static IWebViewBinderPool asInterface(IBinder obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "a3cd126b5fa8139f1aaa33e2a192f7f1");
            if (proxyResult != null) {
                return (IWebViewBinderPool) proxyResult.result;
            }

            if(obj == null) return null;

            IInterface localInterface = obj.queryLocalInterface("com.bytedance.ttgame.module.webview.IWebViewBinderPool");
            if (localInterface != null && localInterface instanceof IWebViewBinderPool) {
                return (IWebViewBinderPool) localInterface;
            }

            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, "d3d3a56f02c0305f694a132657100c92");
            if (proxyResult != null) {
                return (boolean) proxyResult.result;
            }
            // Codes 1 through 0xFFFFFF must start with the interface token; enforceInterface
            // throws SecurityException before any data is read if they don't.
            if(code >= 1 && code <= 0xFFFFFF) data.enforceInterface("com.bytedance.ttgame.module.webview.IWebViewBinderPool");

            // This code gets only the descriptor string in reply, with no exception header.
            if(code == 1598968902) {
                reply.writeString("com.bytedance.ttgame.module.webview.IWebViewBinderPool");
                return true;
            } else {
                if(code != 1) return super.onTransact(code, data, reply, flags);

                int type = data.readInt();
                IBinder ret = this.getBinder(type);
                // Proxy2 calls readException before readStrongBinder, so this write order must
                // match.
                reply.writeNoException();
                reply.writeStrongBinder(ret);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy2 implements IWebViewBinderPool {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.bytedance.ttgame.module.webview.IWebViewBinderPool";
            }

            /**
             * Makes a two-way call (flags 0) and waits for the reply; readException rethrows a
             * remote exception before the binder is read.
             */
            @Override
            public IBinder getBinder(int type) throws RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "66d2c4dda304b28bf296c9bf427a2894");
                if (proxyResult != null) {
                    return (IBinder) proxyResult.result;
                }
                IBinder binder;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bytedance.ttgame.module.webview.IWebViewBinderPool");
                    _data.writeInt(type);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    binder = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return binder;
            }
        }
    }

    /**
     * Both methods return null, and asInterface never returns this type.
     */
    public static class NullWebViewBinderPool implements IWebViewBinderPool {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public IBinder getBinder(int type) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
