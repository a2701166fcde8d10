/*
 * Adapts an IBinder to IMsaIdInterface. It uses the local implementation when queryLocalInterface
 * finds one of the right type, and falls back to a Proxy that stores the binder and returns it
 * from asBinder.
 */
package oaid.msa.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for the MSA id service.
 */
public interface IMsaIdInterface extends IInterface {
    
	public static abstract class Stub extends Binder implements IMsaIdInterface {
		
        public static IMsaIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                // The instanceof test keeps a local object of another interface type from being
                // cast; such an object falls through to a Proxy.
                if (queryLocalInterface != null && (queryLocalInterface instanceof IMsaIdInterface)) {
                    return (IMsaIdInterface) queryLocalInterface;
                }
                return new Proxy(iBinder);
            }
        }

        public static class Proxy implements IMsaIdInterface {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

        }

    }
	
}
