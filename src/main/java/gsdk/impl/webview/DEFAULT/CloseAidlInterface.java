/*
 * Sends one call, close, with a WebAidlCallback argument from one process to another over Binder.
 * Stub is the receiving end: its constructor registers it under DESCRIPTOR, and onTransact unpacks
 * each parcel and calls the subclass's close. Proxy is the sending end and writes the same fields
 * in the same order before calling transact. Stub.asInterface chooses which of the two a caller
 * gets.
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

public interface CloseAidlInterface extends IInterface {
    /**
     * Written first into every request parcel and checked on arrival, so both processes must use
     * the same string.
     */
    public static final String DESCRIPTOR = "com.bytedance.ttgame.module.webview.ICloseAidlInterface";

    public static class DefaultImpl implements CloseAidlInterface {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void close(WebAidlCallback callback) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    void close(WebAidlCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements CloseAidlInterface {
        /**
         * Code shared by Proxy.close and the switch in onTransact; changing one side alone breaks
         * the call.
         */
        static final int TRANSACTION_close = 1;
        public static ChangeQuickRedirect patchRedirect;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Attaching itself under DESCRIPTOR is what lets queryLocalInterface in asInterface
            // find this object in its own process.
            attachInterface(this, CloseAidlInterface.DESCRIPTOR);
        }

        public static CloseAidlInterface asInterface(IBinder iBinder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iBinder}, null, patchRedirect, true, "f802f974368dcee0781b02ddb211db75");
            // A non-null result from the patch hook is returned as is, and the method's own body
            // is skipped; every method here starts the same way.
            if (result != null) {
                return (CloseAidlInterface) result.result;
            }
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(CloseAidlInterface.DESCRIPTOR);
            // Example: a Stub from this process comes back as itself, so close runs as a plain
            // call, while a binder from another process has no local interface and is wrapped in a
            // new Proxy.
            return (localInterface == null || !(localInterface instanceof CloseAidlInterface)) ? new Proxy(iBinder) : (CloseAidlInterface) localInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "2e44a7fa1055b38b9ccc89360da79460");
            if (result != null) {
                return (Boolean) result.result;
            }
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(CloseAidlInterface.DESCRIPTOR);
            }
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // The callback arrives as a raw binder and is rebuilt with
                        // WebAidlCallback.Stub.asInterface; a null binder gives a null callback.
                        close(WebAidlCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Code 1598968902 bypasses the switch and only writes the descriptor string back.
            reply.writeString(CloseAidlInterface.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements CloseAidlInterface {
            public static ChangeQuickRedirect patchRedirect;
            private IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return CloseAidlInterface.DESCRIPTOR;
            }

            @Override
            public void close(WebAidlCallback callback) {
                try {
                    if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, "47b9208df54845f874d815f7bcc93f68") != null) {
                        return;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(CloseAidlInterface.DESCRIPTOR);
                        // Written after the token to match the read order in onTransact; a null
                        // callback is sent as a null binder.
                        data.writeStrongInterface(callback);
                        // Flags 0 makes the caller wait until the remote onTransact has returned.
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

            // the interface declares no checked exceptions, so remote failures pass through unchecked
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
