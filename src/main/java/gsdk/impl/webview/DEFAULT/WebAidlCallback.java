/*
 * Lets one process report a result back to another over Binder through onResult, carrying a
 * success flag, a message and a map. Proxy packs the flag as an int, then the string and the map,
 * and transacts code 1 on the remote binder; Stub.onTransact reads them back in that order and
 * calls its subclass. CloseAidlInterface and WebAidlInterface send it as a binder argument, and
 * Stub.asInterface rebuilds it on the receiving side.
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

public interface WebAidlCallback extends IInterface {
    public static final String DESCRIPTOR = "com.bytedance.ttgame.module.webview.IWebAidlCallback";

    /**
     * Ignores every result and has no binder, so it cannot be passed across processes.
     */
    public static class DefaultImpl implements WebAidlCallback {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onResult(boolean success, String message, Map data) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    void onResult(boolean success, String message, Map data);

    public static abstract class Stub extends Binder implements WebAidlCallback {
        static final int TRANSACTION_onResult = 1;
        public static ChangeQuickRedirect patchRedirect;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, WebAidlCallback.DESCRIPTOR);
        }

        public static WebAidlCallback asInterface(IBinder iBinder) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{iBinder}, null, patchRedirect, true, "b0a7d5053c893870e88db971489ace02");
            if (result != null) {
                return (WebAidlCallback) result.result;
            }
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(WebAidlCallback.DESCRIPTOR);
            // Same-process callers get the registered Stub back; otherwise a Proxy wraps the
            // binder, and null stays null.
            return (localInterface == null || !(localInterface instanceof WebAidlCallback)) ? new Proxy(iBinder) : (WebAidlCallback) localInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "6d27cf8c6aa309c423396c17bd21c1b9");
            if (result != null) {
                return (Boolean) result.result;
            }
            // Codes in this range must open with the DESCRIPTOR token, which enforceInterface
            // checks before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(WebAidlCallback.DESCRIPTOR);
            }
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // Arguments are evaluated left to right, matching the Proxy's write order:
                        // any non-zero int means true, then the message, then the map, whose
                        // values are loaded with this class's ClassLoader.
                        onResult(data.readInt() != 0, data.readString(), data.readHashMap(getClass().getClassLoader()));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Code 1598968902 gets only the descriptor string written back.
            reply.writeString(WebAidlCallback.DESCRIPTOR);
            return true;
        }

        public static class Proxy implements WebAidlCallback {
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
                return WebAidlCallback.DESCRIPTOR;
            }

            @Override
            public void onResult(boolean success, String message, Map map) {
                try {
                    // The boolean is boxed as a Byte, 1 or 0, for the patch hook's argument array.
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message, map}, this, patchRedirect, false, "779296c42a2151e19fda519ed97a6e30") != null) {
                        return;
                    }
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(WebAidlCallback.DESCRIPTOR);
                        // Booleans travel as int 1 or 0 and are read back as true for any non-zero
                        // value.
                        data.writeInt(success ? 1 : 0);
                        data.writeString(message);
                        // Map entries must be types Parcel can write; a null map is sent as null.
                        data.writeMap(map);
                        this.remote.transact(1, data, reply, 0);
                        // Any exception the remote side recorded in the reply is rethrown here.
                        reply.readException();
                    } finally {
                        // Recycling in finally returns both pooled parcels even if transact
                        // throws.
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
