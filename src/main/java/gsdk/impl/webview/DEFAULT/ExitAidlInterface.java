/*
 * Carries a single exit call with one string message between processes over Binder. A caller gets
 * an ExitAidlInterface from Stub.asInterface: the Stub itself when it lives in the same process,
 * otherwise a Proxy that writes the descriptor token and the message into a parcel and transacts
 * code 1. The remote Stub checks the token, reads the message, calls the subclass's exit and then
 * reports success in the reply.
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

public interface ExitAidlInterface extends IInterface {
    public static final String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IExitAidlInterface";

    /**
     * Does nothing on exit and has no binder, since asBinder returns null.
     */
    public static class DefaultImpl implements ExitAidlInterface {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void exit(String message) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    void exit(String message) throws RemoteException;

    public static abstract class Stub extends Binder implements ExitAidlInterface {
        static final int TRANSACTION_exit = 1;
        public static ChangeQuickRedirect patchRedirect;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, ExitAidlInterface.DESCRIPTOR);
        }

        public static ExitAidlInterface asInterface(IBinder iBinder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iBinder}, null, patchRedirect, true, "703679ad7ea6a73ce99c420cf57b7af7");
            if (result != null) {
                return (ExitAidlInterface) result.result;
            }
            if (iBinder == null) {
                // A null binder yields null rather than a Proxy, so callers must check the result.
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(ExitAidlInterface.DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ExitAidlInterface)) ? new Proxy(iBinder) : (ExitAidlInterface) localInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "c4b2ab8298550a56af70a259ba1ecb49");
            if (result != null) {
                return (Boolean) result.result;
            }
            // Only codes from 1 to 16777215 are token-checked; a parcel whose leading token is not
            // DESCRIPTOR is rejected here before the message is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(ExitAidlInterface.DESCRIPTOR);
            }
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // A null message written by Proxy comes back as null here.
                        exit(data.readString());
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder's own handling instead of being treated as
                        // exit.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(ExitAidlInterface.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements ExitAidlInterface {
            public static ChangeQuickRedirect patchRedirect;
            /**
             * Set once in the constructor; asBinder returns it, so the proxy can be passed on as
             * the same remote object.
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
                return ExitAidlInterface.DESCRIPTOR;
            }

            @Override
            public void exit(String message) {
                try {
                    if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "5764d9132507c8b8bb50fd64336c49bb") != null) {
                        return;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(ExitAidlInterface.DESCRIPTOR);
                        // Must follow the token, matching the single readString in onTransact.
                        data.writeString(message);
                        this.remote.transact(1, data, reply, 0);
                        // Rethrows an exception the remote side recorded in the reply; on success
                        // writeNoException left nothing to throw.
                        reply.readException();
                    } finally {
                        // Both parcels come from a pool, so finally returns them even when
                        // transact throws.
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
                // Generic erasure makes this cast a no-op, so the RemoteException itself
                // propagates even though exit declares none.
                throw (T) thrown;
            }
        }
    }
}
